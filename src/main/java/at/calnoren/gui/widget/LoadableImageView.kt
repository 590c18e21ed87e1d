package at.calnoren.gui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import at.calnoren.bssbase.data.entities.BssImage
import at.calnoren.bssbase.utils.BssImageUtil
import at.calnoren.bssbase.webservice.BssResultHandler

/**
 * An image view that the old screens fill from a server image (BssImage) or from barcode image
 * bytes. Only the attribute constructor exists.
 */
@StabilityInferred(parameters = 0)
class LoadableImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /** Shown when an image cannot be loaded; 0 keeps what is shown. */
    var errorResId = 0

    /** Degrees by which each image is turned when it is shown, e.g. 90 for a card's back. */
    var rotationAngle = 0

    fun setImageWithImage(image: BssImage?) = setImageWithImage(image, 0, false)

    /**
     * Shows placeholderResId (when not 0), then the image at its width and height from the memory
     * cache, the disk cache or the server; rounded gives it a card's rounded corners and shadow.
     */
    fun setImageWithImage(image: BssImage?, placeholderResId: Int, rounded: Boolean) {
        if (placeholderResId != 0) setImageResource(placeholderResId)
        val url = BssImageUtil.constructUrlForImage(image) ?: return showError()
        BssImageUtil.loadImageForImageView(url, rounded, this, object : BssResultHandler<Boolean>() {
            override fun onError(ex: Exception?) = showError()
        })
    }

    private fun showError() {
        if (errorResId != 0) setImageResource(errorResId)
    }

    /** Shows a barcode from its image bytes, on a white margin (its quiet zone) when quietZone. */
    fun setBarcodeImage(image: ByteArray?, quietZone: Boolean, scaleType: ScaleType) {
        val bitmap = image?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return
        this.scaleType = scaleType
        if (!quietZone) return setImageBitmap(bitmap)
        val margin = maxOf(bitmap.width, bitmap.height) / 10
        val framed = Bitmap.createBitmap(bitmap.width + 2 * margin, bitmap.height + 2 * margin, Bitmap.Config.ARGB_8888)
        Canvas(framed).apply {
            drawColor(Color.WHITE)
            drawBitmap(bitmap, margin.toFloat(), margin.toFloat(), null)
        }
        setImageBitmap(framed)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(
            if (bm == null || rotationAngle == 0) bm
            else Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, Matrix().apply { postRotate(rotationAngle.toFloat()) }, true)
        )
    }
}
