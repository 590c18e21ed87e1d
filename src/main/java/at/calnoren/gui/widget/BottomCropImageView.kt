package at.calnoren.gui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Having an ImageView with adjustViewBounds="true" and scaleType="centerCrop" crops out the center
 * part of the bitmap. This implementation crops out the bottom part of the bitmap instead.
 */
@StabilityInferred(parameters = 0)
class BottomCropImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    init {
        // MATRIX is required, otherwise the imageMatrix set in setFrame is ignored.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val matrix: Matrix = imageMatrix

        val width = r - l - paddingLeft - paddingRight
        val height = b - t - paddingTop - paddingBottom

        val drawable = drawable
        val dwidth = drawable?.intrinsicWidth ?: 0
        val dheight = drawable?.intrinsicHeight ?: 0

        val scale: Float

        // Cross-multiplied aspect comparison picks the scale that makes the drawable cover the
        // view. E.g. drawable 100x200 in a 100x100 view gives scale 1, so only the top 100 px
        // show.
        if (dwidth * height > width * dheight) {
            scale = height.toFloat() / dheight.toFloat()
        } else {
            scale = width.toFloat() / dwidth.toFloat()
        }

        // Source rect in drawable pixels with the view's aspect ratio.
        val scaledWidth = width.toFloat() / scale
        val scaledHeight = height.toFloat() / scale

        // Anchor the source rect at the top left of the drawable, so only the right and bottom part get cropped
        val scaledLeft = (dwidth.toFloat() - scaledWidth) * 0F
        val scaledTop = (dheight.toFloat() - scaledHeight) * 0F

        val scaledRight = scaledWidth + scaledLeft
        val scaledBottom = scaledHeight + scaledTop

        val scaledSrc = RectF(scaledLeft, scaledTop, scaledRight, scaledBottom)
        val viewportDst = RectF(0F, 0F, width.toFloat(), height.toFloat())

        // Source and destination share an aspect ratio, so FILL scales without distortion.
        matrix.setRectToRect(scaledSrc, viewportDst, Matrix.ScaleToFit.FILL)

        imageMatrix = matrix

        return super.setFrame(l, t, r, b)
    }
}
