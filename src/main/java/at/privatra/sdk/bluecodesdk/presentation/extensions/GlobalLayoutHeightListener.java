/*
 * On every global layout pass of the view tree, reads the watched view's current height and hands
 * it, boxed as an Integer, to the callback, even when the height has not changed since the
 * previous pass.
 */
package at.privatra.sdk.bluecodesdk.presentation.extensions;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

public final class GlobalLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function1 callback;
    public final View view;

    public GlobalLayoutHeightListener(Function1 callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Integer height = this.view.getHeight();
        this.callback.invoke(height);
    }
}
