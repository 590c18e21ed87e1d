/*
 * As a view's touch listener, this stops the parent chain from intercepting from the first touch
 * and through each move. It lifts that block again on release or cancel.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a touch that starts in the web view inside it, so that an enclosing bottom sheet or
 * scroll view does not take over the page's own scrolling.
 */
class WebViewTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event unconsumed, so the web view still handles it itself.
        return false
    }
}
