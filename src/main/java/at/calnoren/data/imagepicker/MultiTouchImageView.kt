package at.calnoren.data.imagepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import at.calnoren.utils.log.ErrorLogger

import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * MultiTouchImageView zooms-, drags- and rotatable ImageView
 */
class MultiTouchImageView(
        context: Context,
        attrs: AttributeSet,
) : AppCompatImageView(context, attrs) {
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastX2: Float = 0f
    private var lastY2: Float = 0f
    var bitmap: Bitmap? = null
        private set
    private val imageMatrix = Matrix()
    private var corners = FloatArray(8)  // location of bitmap corners
    private var bounds = IntArray(4)  // four bounds of the box where the bitmap can be located (top, right, bottom, left)
    private var touchMode: Short = 0

    init {
        imageMatrix.reset()
        setImageMatrix(imageMatrix)
        scaleType = ImageView.ScaleType.MATRIX
        touchMode = TouchModes.NONE
    }

    // Limits the zoom and keeps the bounds box covered by the bitmap
    private fun constrainMatrix() {
        val pts = FloatArray(8)
        imageMatrix.mapPoints(pts, corners)
        var k: Int

        // Maximally zoom in by 5x
        val imgHeight = (bounds[1] - bounds[3]).toFloat()
        // The 5x limit is taken from the box's horizontal extent (bounds right minus left),
        // although the value is named imgHeight.
        val maxHeight = 5 * imgHeight
        val distX = pts[2] - pts[0]
        val distY = pts[3] - pts[1]
        // pts[0..3] are the mapped (0,0) and (width,0) corners, so this is the on-screen length of
        // the bitmap's top edge, whatever the rotation. Example: with a 300 px box the limit is
        // 1500; an edge of 3000 scales by 0.5.
        val diag = sqrt(distX.toDouble().pow(2.0) + distY.toDouble().pow(2.0)).toFloat()
        if (diag > maxHeight) {
            val delta = maxHeight / diag
            // postScale scales about the view origin, so the image also moves; the translation
            // steps below pull it back into the box.
            imageMatrix.postScale(delta, delta)
        }

        imageMatrix.mapPoints(pts, corners)
        var minX = pts[0]
        var maxX = pts[0]
        var minY = pts[1]
        var maxY = pts[1]

        // First zoom constraint: must be larger than bounds
        k = 2
        // Axis-aligned bounding box of the four mapped corners, so a rotated image is measured by
        // its outer extent.
        while (k < 8) {
            if (pts[k] < minX) {
                minX = pts[k]
            }
            if (pts[k] > maxX) {
                maxX = pts[k]
            }
            if (pts[k + 1] < minY) {
                minY = pts[k + 1]
            }
            if (pts[k + 1] > maxY) {
                maxY = pts[k + 1]
            }
            k += 2
        }
        var delta: Float
        val deltaX: Float
        val deltaY: Float

        // Width
        val curWidth = maxX - minX
        val reqWidth = (bounds[1] - bounds[3]).toFloat()
        if (reqWidth > curWidth) {
            // Example: a 300 px box with a 200 px wide image gives 1.5.
            deltaX = reqWidth * 1f / curWidth // make this bitmap fit in the box
        } else {
            deltaX = 1f // no change
        }

        // Height
        val curHeight = maxY - minY
        val reqHeight = (bounds[2] - bounds[0]).toFloat()
        if (reqHeight > curHeight) {
            deltaY = reqHeight * 1f / curHeight // make this bitmap fit in the box
        } else {
            deltaY = 1f // no change
        }

        // Limit zoom: max of those two
        if (deltaX > deltaY) {
            delta = deltaX
        } else {
            delta = deltaY
        }
        imageMatrix.postScale(delta, delta)

        // The scale above moved the corners, so the box is measured again before translating.
        imageMatrix.mapPoints(pts, corners)
        minX = pts[0]
        maxX = pts[0]
        minY = pts[1]
        maxY = pts[1]
        k = 2
        while (k < 8) {
            if (pts[k] < minX) {
                minX = pts[k]
            }
            if (pts[k] > maxX) {
                maxX = pts[k]
            }
            if (pts[k + 1] < minY) {
                minY = pts[k + 1]
            }
            if (pts[k + 1] > maxY) {
                maxY = pts[k + 1]
            }
            k += 2
        }

        // Left/right boundaries
        val deltaLeft = bounds[3] - minX
        if (deltaLeft < 0) {
            imageMatrix.postTranslate(deltaLeft, 0f)
        } else {
            val deltaRight = bounds[1] - maxX
            if (deltaRight > 0) {
                imageMatrix.postTranslate(deltaRight, 0f)
            }
        }

        // Top/bottom boundaries
        val deltaTop = bounds[0] - minY
        if (deltaTop < 0) {
            imageMatrix.postTranslate(0f, deltaTop)
        } else {
            val deltaBottom = bounds[2] - maxY
            if (deltaBottom > 0) {
                imageMatrix.postTranslate(0f, deltaBottom)
            }
        }

        setImageMatrix(imageMatrix)
    }

    /**
     * Load a new Image to display.
     * @param bmp Bitmap to show. MTIV takes ownership of bmp and may recycle it. Make sure it is not recycled by anyone else!
     * @param boxWidth Maximum width of the image
     * @param boxHeight Maximum height of the image
     * @param marginLeft margin from the left side of the view
     * @param marginTop margin from the top of the view
     * @return true if the bitmap was loaded successfully, false otherwise
     */
    fun loadBitmap(bmp: Bitmap, boxWidth: Int, boxHeight: Int, marginLeft: Int, marginTop: Int): Boolean {
        // Recycle old bitmap we own
        if (bitmap != null) {
            bitmap!!.recycle()
        }

        // The order is top, right, bottom, left; constrainMatrix reads the bounds by these
        // indices.
        bounds = intArrayOf(
                marginTop,
                boxWidth + marginLeft,
                boxHeight + marginTop,
                marginLeft
        )

        try {
            imageMatrix.reset()
            setImageMatrix(imageMatrix)

            // If the bitmap is too big (more than 2048 px), scale it down
            val bitmapResized: Bitmap
            val maxSize = 2048
            // Example: 4096x3072 gives factor 0.5 and a 2048x1536 result.
            if (bmp.width > maxSize || bmp.height > maxSize) {
                val maxLength: Int
                if (bmp.width >= bmp.height) {
                    maxLength = bmp.width
                } else {
                    maxLength = bmp.height
                }

                val factor = maxSize / maxLength.toFloat()

                val bitmapWidth = (bmp.width * factor).toInt()
                val bitmapHeight = (bmp.height * factor).toInt()

                bitmapResized = Bitmap.createScaledBitmap(bmp, bitmapWidth, bitmapHeight, true)
            } else {
                bitmapResized = bmp
            }

            bitmap = bitmapResized
            // This compares references. The original is recycled only when a separate scaled copy
            // was made.
            if (bitmap != bmp) {
                // Resized bitmap was created, recycle original
                bmp.recycle()
            }
            val bmpWidth = bitmap!!.width.toFloat()
            val bmpHeight = bitmap!!.height.toFloat()
            // Corner order is (0,0), (w,0), (w,h), (0,h); the zoom limit depends on the first two
            // being the top edge.
            corners = floatArrayOf(0f, 0f, bmpWidth, 0f, bmpWidth, bmpHeight, 0f, bitmap!!.height.toFloat())

            // Center bitmap in display (size & position)
            // The overflow (bitmapHeight * scaleWidth - boxHeight) is split across top and bottom, therefore divided by 2. Same thing for scaleHeight
            val scaleWidth = boxWidth * 1f / bitmap!!.width
            val scaleHeight = boxHeight * 1f / bitmap!!.height
            // The larger factor covers the whole box and the overflow is split evenly. Example: a
            // 300x200 box and a 600x600 bitmap pick 0.5, giving 300x300, and the image shifts up
            // by 50.
            if (scaleWidth > scaleHeight) {
                // Bitmap is smaller (relatively thinner) --> matches display width
                imageMatrix.postScale(scaleWidth, scaleWidth)
                imageMatrix.postTranslate(marginLeft.toFloat(), marginTop - (bitmap!!.height * scaleWidth - boxHeight) / 2f)
            } else {
                // Bitmap is wider/same ratio (relatively shorter) --> matches display height
                imageMatrix.postScale(scaleHeight, scaleHeight)
                imageMatrix.postTranslate(marginLeft - (bitmap!!.width * scaleHeight - boxWidth) / 2f, marginTop.toFloat())
            }

            setImageBitmap(bitmap)
            setImageMatrix(imageMatrix)
            constrainMatrix()
            return true

        } catch (e: Exception) {
            ErrorLogger.e(e)
            return false
        }
    }

    public override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        // A zero old size means the first layout, which is skipped here because loadBitmap places
        // the image itself. Shifting by half the size change keeps the image centred.
        if (oldWidth != 0 && oldHeight != 0) {
            // means this view was updated/resized
            touchMode = TouchModes.NONE
            // Keep the image centered and constrain
            val dx = (newWidth - oldWidth) / 2f
            val dy = (newHeight - oldHeight) / 2f
            imageMatrix.postTranslate(dx, dy)
            setImageMatrix(imageMatrix)
            constrainMatrix()
        }
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_POINTER_UP) {
            touchMode = TouchModes.NONE
        } else if (event.pointerCount == 0) { // Deselect
            touchMode = TouchModes.NONE
        } else if (event.pointerCount != 1) { // Multi-touch
            // The image is transformed only when the previous event was also two-finger, so the
            // stored positions belong to the same gesture.
            if (touchMode == TouchModes.DOUBLE) {
                // get the current "point" and the previous position
                val x1 = event.getX(0)
                val y1 = event.getY(0)
                val x2 = event.getX(1)
                val y2 = event.getY(1)

                // Calculate last finger positions
                val lastDx = lastX2 - lastX
                val lastDy = lastY2 - lastY
                val curDx = x2 - x1
                val curDy = y2 - y1
                // Calculate the scale factor
                val lastLen = sqrt((lastDx * lastDx + lastDy * lastDy).toDouble()).toFloat()
                val curLen = sqrt((curDx * curDx + curDy * curDy).toDouble()).toFloat()
                // Example: the fingers moving from 100 px to 150 px apart gives a scale of 1.5.
                val scale = curLen / lastLen
                // Calculate the rotation difference
                val lastRad = atan2(lastDy.toDouble(), lastDx.toDouble())
                val curRad = atan2(curDy.toDouble(), curDx.toDouble())
                val rad = curRad - lastRad

                // Transforming around finger 0 keeps the image point under that finger attached to
                // it.
                imageMatrix.postTranslate(-lastX, -lastY) // translate to origin
                imageMatrix.postScale(scale, scale)
                imageMatrix.postRotate(Math.toDegrees(rad).toFloat()) // Rotate by the change (new position-old)
                imageMatrix.postTranslate(x1, y1) // translate back to new position

                setImageMatrix(imageMatrix)
                constrainMatrix()
            }
            // Positions are stored on every event, so each move applies only the change since the
            // previous one.
            touchMode = TouchModes.DOUBLE
            lastX = event.getX(0)
            lastY = event.getY(0)
            lastX2 = event.getX(1)
            lastY2 = event.getY(1)
        } else {
            // The first single-pointer event after NONE only records its position, so the image
            // does not jump when a finger is lifted.
            if (touchMode == TouchModes.NORMAL) {
                // Translate if we are in drag mode (and not just coming from not-touch)
                val dx = event.getX(0) - lastX
                val dy = event.getY(0) - lastY
                imageMatrix.postTranslate(dx, dy)
                setImageMatrix(imageMatrix)
                constrainMatrix()
            }
            touchMode = TouchModes.NORMAL
            // Save position
            lastX = event.getX(0)
            lastY = event.getY(0)
        }
        // Every event is consumed so that the move events of the gesture keep arriving.
        return true
    }

    private object TouchModes {
        const val NONE: Short = 0
        const val NORMAL: Short = 1
        const val DOUBLE: Short = 2
    }

    companion object {
        fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
            val bmpWidth = bitmap.width
            val bmpHeight = bitmap.height

            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
        }
    }
}
