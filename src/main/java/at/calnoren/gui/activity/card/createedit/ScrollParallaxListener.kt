package at.calnoren.gui.activity.card.createedit

import android.view.View
import android.view.ViewTreeObserver

class ScrollParallaxListener(private val activity: SignUpCardActivity) :
    ViewTreeObserver.OnScrollChangedListener {

    /**
     * Handle changing scroll position.
     */
    override fun onScrollChanged() {
        with(activity) {

            // Move header by factor of 0.5 of scroll position towards top.
            val scrollY = scrollView!!.scrollY.toFloat()
            // Clamped to 0..1, e.g. headerHeight 400, scrollY 200 gives 0.5, so header y is
            // -100; it moves at most half of headerHeight.
            val ratio = when {
                // Limit to 1.0
                scrollY > headerHeight -> 1.0f
                // Limit to 0.0
                scrollY < 0.0f -> 0.0f
                else -> scrollY * (1 / headerHeight)
            }
            headerImageView?.y = (-headerHeight - 0.0f) * (ratio / 2) + 0.0f
        }
    }
}
