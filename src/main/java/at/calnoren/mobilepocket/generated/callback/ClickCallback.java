package at.calnoren.mobilepocket.generated.callback;

import android.view.View;

public final class ClickCallback implements View.OnClickListener {
    public final IndexClickAction listener;
    public final int position;

    public interface IndexClickAction {
        void selectIndex(int position);
    }

    public ClickCallback(IndexClickAction listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
// a.m(view) is always paired with exactly one a.n(), whether selectIndex returns or throws; any
// throwable is rethrown.
com.dynatrace.android.callback.a.m(view);try
        {
            listener.selectIndex(position);
        
com.dynatrace.android.callback.a.n();
} catch(Throwable th){
com.dynatrace.android.callback.a.n();
throw th;
}
        
    }
}
