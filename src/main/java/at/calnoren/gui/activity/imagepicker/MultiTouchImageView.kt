/*
 * Shows a bitmap behind a fixed crop rectangle and lets the user pan it, pinch-zoom it and rotate
 * it, keeping all placement in one Matrix. loadBitmap shrinks large bitmaps, stores the image
 * corners and scales the image to cover the bounds. Each later change (one-pointer drags and
 * two-pointer pinch or rotate in onTouchEvent, and view resizes) edits that matrix and then calls
 * fitToBounds. fitToBounds caps the zoom and pushes the image back so it still covers the bounds.
 * The gesture state is touchMode plus the pointer positions from the previous event, which each
 * move compares against and then overwrites.
 */
package at.calnoren.gui.activity.imagepicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class MultiTouchImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    /**
     * This one matrix is changed in place for every transform and is reapplied with setImageMatrix
     * after each change.
     */
    private val imageMatrix = Matrix()
    private var image: Bitmap? = null
    /**
     * Image corners in bitmap coordinates as x,y pairs, clockwise from the top-left. They stay all
     * zero until loadBitmap sets them, and they are mapped through the matrix to find where the
     * image lies on screen.
     */
    private var cornerPoints: FloatArray

    // Crop bounds in view coordinates: top, right, bottom, left
    var bounds: IntArray

    // 0 = idle, 1 = dragging with one pointer, 2 = pinching with two pointers
    private var touchMode: Int = 0
    /**
     * Pointer positions from the previous event. Drags and pinches are measured against these.
     */
    private var firstTouchX = 0f
    private var firstTouchY = 0f
    private var secondTouchX = 0f
    private var secondTouchY = 0f

    init {
        this.imageMatrix.reset()
        this.cornerPoints = FloatArray(8)
        this.bounds = IntArray(4)
        this.setImageMatrix(this.imageMatrix)
        this.scaleType = ImageView.ScaleType.MATRIX
        this.touchMode = 0
    }

    fun getBitmap(): Bitmap? {
        return this.image
    }

    // Limits the zoom and keeps the crop bounds fully covered by the image.
    fun fitToBounds() {
        val mappedPoints = FloatArray(8)
        val matrix: Matrix = this.imageMatrix
        matrix.mapPoints(mappedPoints, this.cornerPoints)
        val currentBounds: IntArray = this.bounds
        // The mapped top edge is the image's on-screen width at the current zoom, whatever the
        // rotation. It is capped at five times the bounds width: for example, bounds 400 wide and
        // an edge of 2500 give a scale of 2000/2500 = 0.8.
        val topEdgeLength =
            sqrt(
                (mappedPoints[2] - mappedPoints[0]).toDouble().pow(2.0) +
                        (mappedPoints[3] - mappedPoints[1]).toDouble().pow(2.0),
            ).toFloat()
        val boundsWidth: Float = (currentBounds[1] - currentBounds[3]).toFloat()
        val maxEdgeLength: Float = boundsWidth * 5.0f
        if (topEdgeLength > maxEdgeLength) {
            val shrinkScale: Float = maxEdgeLength / topEdgeLength
            // The scaling is about the view origin, so it also moves the image; the translations
            // at the end put it back.
            matrix.postScale(shrinkScale, shrinkScale)
        }
        matrix.mapPoints(mappedPoints, this.cornerPoints)
        // Axis-aligned bounding box of the rotated image after the zoom cap.
        var minX = mappedPoints[0]
        var minY = mappedPoints[1]
        var maxX = minX
        var maxY = minY
        for (index in 2 until 8 step 2) {
            val x = mappedPoints[index]
            if (x < minX) {
                minX = x
            }
            if (x > maxX) {
                maxX = x
            }
            val y = mappedPoints[index + 1]
            if (y < minY) {
                minY = y
            }
            if (y > maxY) {
                maxY = y
            }
        }
        val boundsHeight: Float = (currentBounds[2] - currentBounds[0]).toFloat()
        val imageHeight: Float = (maxY - minY) * 1.0f
        // If the box is smaller than the bounds on either axis, both axes are scaled up by the
        // larger shortfall ratio. For example, bounds of 400x300 and a box of 200x250 give ratios
        // 2.0 and 1.2, so 2.0 is used.
        val heightScale = if (boundsHeight > imageHeight) {
            (boundsHeight * 1.0f) / imageHeight
        } else {
            1.0f
        }
        val imageWidth: Float = (maxX - minX) * 1.0f
        var widthScale = 1.0f
        if (boundsWidth > imageWidth) {
            widthScale = (boundsWidth * 1.0f) / imageWidth
        }
        if (heightScale > widthScale) {
            matrix.postScale(heightScale, heightScale)
        } else {
            matrix.postScale(widthScale, widthScale)
        }
        // The box is measured again because the scale above enlarged the image and moved it.
        matrix.mapPoints(mappedPoints, this.cornerPoints)
        minX = mappedPoints[0]
        minY = mappedPoints[1]
        maxX = minX
        maxY = minY
        for (index in 2 until 8 step 2) {
            val x = mappedPoints[index]
            if (x < minX) {
                minX = x
            }
            if (x > maxX) {
                maxX = x
            }
            val y = mappedPoints[index + 1]
            if (y < minY) {
                minY = y
            }
            if (y > maxY) {
                maxY = y
            }
        }
        // A gap on the left is closed by moving the image's left edge to the bounds' left edge;
        // otherwise a gap on the right moves its right edge to the bounds' right edge. The
        // vertical check below works the same way.
        if (minX > currentBounds[3]) {
            matrix.postTranslate(currentBounds[3] - minX, 0.0f)
        } else if (maxX < currentBounds[1]) {
            matrix.postTranslate(currentBounds[1] - maxX, 0.0f)
        }
        if (minY > currentBounds[0]) {
            matrix.postTranslate(0.0f, currentBounds[0] - minY)
        } else if (maxY < currentBounds[2]) {
            matrix.postTranslate(0.0f, currentBounds[2] - maxY)
        }
        this.setImageMatrix(matrix)
    }

    /**
     * Places a new bitmap so that it fills the crop rectangle, and returns false if any step
     * throws.
     */
    fun loadBitmap(
        bitmap: Bitmap,
        boundsWidth: Int,
        boundsHeight: Int,
        boundsLeft: Int,
        boundsTop: Int,
    ): Boolean {
        val matrix: Matrix = this.imageMatrix
        // The previous bitmap is recycled only once the new one is shown.
        val previousImage: Bitmap? = this.image
        this.bounds = intArrayOf(boundsTop, boundsLeft + boundsWidth, boundsTop + boundsHeight, boundsLeft)
        try {
            matrix.reset()
            this.setImageMatrix(matrix)
            val scaledBitmap: Bitmap =
                if (bitmap.width > 2048.0f || bitmap.height > 2048.0f) {
                    val scaleFactor = 2048.0f / (if (bitmap.width > 2048.0f) {
                        bitmap.width
                    } else {
                        bitmap.height
                    }).toFloat()
                    val bitmapWidth = bitmap.width.toFloat()
                    val bitmapHeight = bitmap.height.toFloat()
                    Bitmap.createScaledBitmap(bitmap, bitmapWidth.times(scaleFactor).toInt(), (bitmapHeight * scaleFactor).toInt(), true)
                } else {
                    bitmap
                }
            this.image = scaledBitmap
            // The caller's bitmap is recycled once a scaled copy replaces it, so the caller must
            // not use it afterwards.
            if (scaledBitmap != bitmap) {
                bitmap.recycle()
            }
            val imageWidth = this.image!!.width.toFloat()
            val imageHeight = this.image!!.height.toFloat()
            this.cornerPoints = floatArrayOf(0.0f, 0.0f, imageWidth, 0.0f, imageWidth, imageHeight, 0.0f, imageHeight)
            val targetWidth: Float = boundsWidth.toFloat() * 1.0f
            val widthScale = targetWidth / this.image!!.width.toFloat()
            val targetHeight: Float = boundsHeight.toFloat() * 1.0f
            val heightScale = targetHeight / this.image!!.height.toFloat()
            // Cover fit: the larger of the two scales fills the rectangle on both axes, and the
            // overflow on the other axis is centred. For example, a 1000x500 image in 400x400
            // bounds uses 0.8 from the height, becomes 800 wide and is shifted left by (800-400)/2
            // = 200.
            if (widthScale > heightScale) {
                matrix.postScale(widthScale, widthScale)
                matrix.postTranslate(boundsLeft.toFloat(), (boundsTop - (((this.image!!.height * widthScale) - targetHeight) / 2.0f)))
            } else {
                matrix.postScale(heightScale, heightScale)
                matrix.postTranslate((boundsLeft - (((this.image!!.width * heightScale) - targetWidth) / 2.0f)), boundsTop.toFloat())
            }
            this.setImageBitmap(this.image)
            // The identity check keeps the bitmap now on screen from being recycled when the same
            // one is loaded again.
            if (previousImage != null && previousImage !== this.image) {
                previousImage.recycle()
            }
            this.setImageMatrix(matrix)
            // Runs the zoom cap and coverage rules on the first placement as well.
            this.fitToBounds()
            return true
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            return false
        }
    }

    /**
     * After a resize past the first layout, any gesture in progress is dropped and the image moves
     * by half the size change. For example, a width growing from 800 to 1000 shifts it 100 to the
     * right. The bounds keep their old values for the fitToBounds call.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        val matrix: Matrix
        if (oldWidth != 0 && oldHeight != 0) {
            this.touchMode = 0
            matrix = this.imageMatrix
            matrix.postTranslate((((width - oldWidth).toFloat()) / 2.0f), (((height - oldHeight).toFloat()) / 2.0f))
            this.setImageMatrix(matrix)
            this.fitToBounds()
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight)
    }

    companion object {
        /**
         * Returns a filtered, rotated copy of the bitmap and leaves the source as it was.
         */
        fun rotateBitmap(
            bitmap: Bitmap,
            degrees: Float,
        ): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // 1 = ACTION_UP, 6 = ACTION_POINTER_UP
        if (motionEvent.action != 1 && motionEvent.action != 6) {
            // Any action other than a pointer lifting goes through here: two or more pointers
            // pinch, one pointer drags.
            val pointerCount = motionEvent.pointerCount
            if (pointerCount != 0) {
                val matrix: Matrix = this.imageMatrix
                if (pointerCount != 1) {
                    // A transform is applied only when the previous event also had two pointers.
                    // The first two-pointer event only records positions, so the image does not
                    // jump.
                    if (this.touchMode == 2) {
                        val previousDx = secondTouchX - firstTouchX
                        val previousDy = secondTouchY - firstTouchY
                        val currentDx = motionEvent.getX(1) - motionEvent.getX(0)
                        val currentDy = motionEvent.getY(1) - motionEvent.getY(0)
                        val previousDistance = sqrt(previousDy * previousDy + previousDx * previousDx)
                        // The scale is the ratio of the current distance between the pointers to
                        // the previous one. The rotation is the change in angle of the line
                        // joining them. For example, a distance going from 100 to 150 gives a
                        // scale of 1.5.
                        val scale: Float = sqrt(currentDy * currentDy + currentDx * currentDx) / previousDistance
                        val previousAngle: Double = atan2(previousDy.toDouble(), previousDx.toDouble())
                        val rotationDegrees = Math.toDegrees(atan2(currentDy.toDouble(), currentDx.toDouble()) - previousAngle).toFloat()
                        // The image is moved so the old first pointer sits at the origin, then
                        // scaled and rotated there, then moved to the new first pointer, so the
                        // point under that finger follows it.
                        matrix.postTranslate(-firstTouchX, -firstTouchY)
                        matrix.postScale(scale, scale)
                        matrix.postRotate(rotationDegrees)
                        matrix.postTranslate(motionEvent.getX(0), motionEvent.getY(0))
                        this.setImageMatrix(matrix)
                        this.fitToBounds()
                    }
                    this.touchMode = 2
                    this.firstTouchX = motionEvent.getX(0)
                    this.firstTouchY = motionEvent.getY(0)
                    this.secondTouchX = motionEvent.getX(1)
                    this.secondTouchY = motionEvent.getY(1)
                    return true
                }
                // A drag moves the image only after a previous one-pointer event. Coming from a
                // pinch or from idle, this event just records the position.
                if (this.touchMode == 1) {
                    matrix.postTranslate(motionEvent.getX(0) - firstTouchX, motionEvent.getY(0) - firstTouchY)
                    this.setImageMatrix(matrix)
                    this.fitToBounds()
                }
                this.touchMode = 1
                this.firstTouchX = motionEvent.getX(0)
                this.firstTouchY = motionEvent.getY(0)
                return true
            }
            // An event with no pointers resets the gesture without moving the image.
            this.touchMode = 0
            return true
        }
        // When a pointer lifts, the gesture ends, and the next move records fresh positions before
        // any transform.
        this.touchMode = 0
        return true
    }
}
