/*
 * A swipe-to-refresh container that gives up sideways gestures. On touch down it records the x
 * position and resets the flag. Once a move drifts horizontally beyond the system paging touch
 * slop, it stops intercepting for the rest of that gesture, so child views keep the touch.
 */
package at.calnoren.gui.activity.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import at.calnoren.gui.widget.MPSwipeRefreshLayout
import kotlin.math.abs

class HomeSwipeRefreshLayout(context: Context, attrs: AttributeSet) : MPSwipeRefreshLayout(context, attrs) {
    private val touchSlop: Int = ViewConfiguration.get(context).scaledPagingTouchSlop
    private var initialTouchX: Float = 0f
    private var interceptingTouch = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                val event = MotionEvent.obtain(ev)
                initialTouchX = event.x
                event.recycle()
                interceptingTouch = false
            }
            MotionEvent.ACTION_MOVE -> {
                val currX = ev.x
                val xDiff = abs(currX - initialTouchX)
                // The flag keeps interception off even if the finger later moves back within the
                // slop.
                if (interceptingTouch || xDiff > touchSlop) {
                    interceptingTouch = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
