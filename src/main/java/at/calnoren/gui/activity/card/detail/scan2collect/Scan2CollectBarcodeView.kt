/*
 * Scanner view whose framing area is a square set in from the top-left corner by a
 * dimension-resource margin. The side length comes from the full display width minus the
 * density-scaled margin on both sides.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet

import at.calnoren.mobilepocket.DimenResources

import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.Size

class Scan2CollectBarcodeView : BarcodeView {

    /**
     * getDimension returns pixels as a float, cut to an Int here.
     */
    private val horizontalMargin =
        context.resources.getDimension(DimenResources.scan2collect_scanview_horizontal_margin).toInt()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Only the container's shape is copied; all four edges are overwritten, so with a margin of 40
     * and a 1000-pixel side the rect is (40, 40, 1040, 1040).
     */
    override fun calculateFramingRect(container: Rect, surface: Rect) = Rect(container).apply {
        left = horizontalMargin
        top = horizontalMargin
        right = framingRectSize.width + horizontalMargin
        bottom = framingRectSize.height + horizontalMargin
    }

    override fun getFramingRectSize(): Size {
        // System display metrics give the whole screen width, not this view's width.
        val width = Resources.getSystem().displayMetrics.widthPixels
        // Margin is scaled by the display density and taken off on both sides
        val density = resources.displayMetrics.density
        // With a width of 1080, a margin of 16 and a density of 2.0: 16 × 2 + 0.5 rounds down to
        // 32, twice that is 64, so each side is 1016.
        val length = width - (horizontalMargin * density + 0.5f).toInt() * 2
        return Size(length, length)
    }
}
