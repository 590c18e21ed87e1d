/*
 * Shows or hides a pending dialog on the wrapped activity as the loading state changes.
 */
package at.calnoren.presentation.progress;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import at.calnoren.gui.activity.base.BaseActivity;

@StabilityInferred(parameters = 0)
public final class ProgressDisplay implements ProgressListener {

    public final FragmentActivity activity;

    public ProgressDisplay(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            BaseActivity val = ((activity instanceof BaseActivity) ? (BaseActivity) activity : null);
            if (val != null) val.showPendingDialog();
        } else {
            BaseActivity val = (activity instanceof BaseActivity) ? (BaseActivity) activity : null;
            if (val != null) val.dismissDialog();
        }
    }
}
