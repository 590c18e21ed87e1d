/*
 * Forwards each swipe-to-refresh gesture to the stored object's refresh method.
 */
package at.calnoren.mobilepocket.generated.callback;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final ViewDataBinding listener;

    public interface RefreshAction {
        void refresh();
    }

    public RefreshCallback(RefreshAction listener) {
        // The argument must also be a ViewDataBinding, or construction fails with
        // ClassCastException.
        this.listener = (ViewDataBinding) listener;
    }

    @Override
    public final void onRefresh() {
        ((RefreshAction) listener).refresh();
    }
}
