/*
 * On each global layout, pads the bottom of a view by the height the window's visible area has
 * lost, for example to an on-screen keyboard, and removes that padding once the area is whole
 * again.
 */
package at.calnoren.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FormFields owner;

    public KeyboardPaddingListener(FormFields owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        FormFields formFields = owner;
        View root = formFields.rootView;
        View paddedView = formFields.leftPadding;

        root.getWindowVisibleDisplayFrame(r);
        int screenHeight = formFields.rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        // For example, a screen height of 2000 px with a visible bottom of 1200 px gives 800 px of
        // padding, while a visible bottom of 2000 gives 0 and resets it.
        int heightDiff = screenHeight - r.bottom;

        if (heightDiff > 0) {
            // Padding is set only when it changes, because setPadding requests a new layout that
            // would call this listener again.
            if (paddedView.getPaddingBottom() != heightDiff) {
                paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), heightDiff);
            }
        } else if (paddedView.getPaddingBottom() != 0) {
            paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), 0);
        }
    }
}
