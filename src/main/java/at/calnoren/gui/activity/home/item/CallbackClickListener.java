/*
 * Forwards each click to the RootsLoader's invoke(), calling a.m before and a.n after whether
 * invoke returns or throws; a throwable is rethrown unchanged, and a null callback fails inside
 * the try with NullPointerException.
 */
package at.calnoren.gui.activity.home.item;

import android.view.View;

import at.calnoren.gui.activity.card.createedit.RootsLoader;

public final class CallbackClickListener implements View.OnClickListener {
    public final RootsLoader callback;

    public CallbackClickListener(RootsLoader rootsLoader) {
        this.callback = rootsLoader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RootsLoader callback = this.callback;
        com.dynatrace.android.callback.a.m(view);
        try {
            callback.invoke();
            com.dynatrace.android.callback.a.n();
            return;
        } catch (Throwable e) {
            com.dynatrace.android.callback.a.n();
            throw e;
        }
    }
}
