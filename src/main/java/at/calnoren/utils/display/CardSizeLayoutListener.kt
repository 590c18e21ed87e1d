/*
 * Sizes a CardView's top and left margins to an image's size: the listener runs on the image's
 * first layout change, removes itself, and posts a task that reads the size once the image has
 * been measured.
 */
package at.calnoren.utils.display

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView

// Copies the anchored image's size into the card's margins once the image has been laid out.
class CardSizeLayoutListener(private val cardView: CardView) : View.OnLayoutChangeListener {
    private class CardSizeTask(private val view: ImageView, private val cardView: CardView) : Runnable
    {
        override fun run() {
            cardView.apply { (layoutParams as ViewGroup.MarginLayoutParams)
                .also {
                    // A height of 0 or less falls back to the drawable's intrinsic height, or to 0
                    // with no drawable; for example height 0 with a 120 px drawable gives a 120
                    // margin.
                    it.topMargin = if (view.height <= 0) (view.drawable?.intrinsicHeight ?: 0) else view.height
                    it.leftMargin = if (view.width <= 0) (view.drawable?.intrinsicWidth ?: 0) else view.width
                    // Reassigning layoutParams requests a new layout, so the margins take effect.
                    layoutParams = it
                }
            }
        }
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        (v as ImageView).post(CardSizeTask(v, cardView))
        // The listener is removed after its first call, so later layouts leave the card alone.
        v.removeOnLayoutChangeListener(this)
    }
}
