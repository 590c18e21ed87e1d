/*
 * Covers an image with a tinted layer that has a transparent rounded-rectangle hole, sized by a
 * subclass's margin, height-to-width ratio and corner radius. onMeasure places the hole at the top
 * and stores its height in the layout params; onDraw then fills the canvas and clears the hole.
 */
package at.calnoren.gui.activity.card.createedit.scanoverlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import at.calnoren.common.ColorRes2

abstract class CardScanOverlayView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    abstract val horizontalMargin: Float
    abstract val cardRatio: Float
    abstract var radius: Float
    /**
     * Every onMeasure overwrites this, so the starting values matter only if a draw comes before
     * the first measure.
     */
    private val overlayRect = RectF(20f, 100f, 600f, 600f)
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val overlayPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = ContextCompat.getColor(context, ColorRes2.scanner_overlay); it.style = Paint.Style.FILL }

    init {
        // software layer so that the CLEAR xfermode cuts a transparent hole into the overlay
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The paint is shared and still holds CLEAR from the last draw, so it must be reset before
        // the full fill.
        overlayPaint.xfermode = null
        canvas.drawPaint(overlayPaint)
        overlayPaint.xfermode = clearXfermode
        canvas.drawRoundRect(overlayRect, radius, radius, overlayPaint)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A measured width of 1080 with a margin of 40 gives a hole from x 40 to 1040, 1000 wide;
        // ratio 0.638 makes it 638 tall.
        val actualWidth = measuredWidth - 2 * horizontalMargin
        val actualHeight = cardRatio * actualWidth

        overlayRect.apply {
            left = horizontalMargin
            right = actualWidth + horizontalMargin
            top = 0f
            bottom = actualHeight
        }

        // Only the layout params change here, so the new height takes effect on a later layout
        // pass, not in this measure.
        layoutParams.height = actualHeight.toInt()
    }
}
