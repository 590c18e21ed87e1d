/*
 * Keeps the parent from intercepting touches while a gesture on this view is running, and lets it
 * intercept again once the finger lifts.
 */
package at.calnoren.utils.databinding;

import android.view.MotionEvent;
import android.view.View;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with 255 removes the pointer index bits, and 1 is ACTION_UP.
        if ((event.getAction() & 255) == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
