/*
 * Extends the material BottomSheetBehavior. It turns off fit-to-contents, exposes the
 * half-expanded ratio and the current state, and records the parent height at each layout. It
 * forwards the library's callbacks to one callback that can be replaced.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet with a middle resting state (STATE_HALF_EXPANDED) at midPercentage of the parent's
 * height, and one callback for slides and state changes.
 */
class MPBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * Callers implement both methods; the library callback registered in init calls them.
     */
    abstract class BottomSheetCallback {
        abstract fun onSlide(view: View, slideOffset: Float)

        abstract fun onStateChanged(view: View, newState: Int)
    }

    /** Height of the CoordinatorLayout the sheet was last laid out in. */
    var parentHeight = 0
        /**
         * Only onLayoutChild writes it; it stays 0 until the first layout pass.
         */
        private set

    var midPercentage: Float
        get() = halfExpandedRatio
        set(value) {
            // The library accepts only ratios strictly between 0 and 1; 0.5f rests the sheet at
            // half the parent's height.
            halfExpandedRatio = value
        }

    val currentState: Int
        get() = state

    var callback: BottomSheetCallback? = null

    init {
        // Without this, the library skips the half-expanded resting state.
        isFitToContents = false
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A null callback drops the event.
                callback?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callback?.onSlide(bottomSheet, slideOffset)
            }
        })
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // Stored before super lays the sheet out.
        parentHeight = parent.height
        return super.onLayoutChild(parent, child, layoutDirection)
    }
}
