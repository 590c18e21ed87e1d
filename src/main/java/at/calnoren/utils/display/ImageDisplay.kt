/*
 * Loads an ImageSource into an ImageView through Coil, with a placeholder made from the source's
 * color or its placeholder resource, and can rotate the result. setImage builds that placeholder,
 * enqueues a request that also shows it on error and on null data, and rotates the loaded image on
 * success. setImageForCard then adds a CardSizeLayoutListener so the card's margins follow the
 * image's size.
 */
package at.calnoren.utils.display

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.BindingAdapter
import at.calnoren.common.image.ImagePlaceholder
import at.calnoren.common.image.ImageSource
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

object ImageDisplay {
    @JvmStatic
    fun setImage(imageView: ImageView, image: ImageSource?, rotation: Float) {
        val color = if (image is ImageSource.CatalogElementImage) image.cardImage?.color
        else if (image is ImageSource.Image) image.mpcImage?.color
        else null

        val placeholder = if (image is ImageSource.CatalogElementImage) image.imageType
        else if (image is ImageSource.Image) image.imageType
        else ImagePlaceholder.DEFAULT

        val drawable = run {
            var finalDrawable: Drawable? = null
            try { // prepare background image placeholder
                // A missing '#' is added, so "FF0000" and "#FF0000" both parse; a null or
                // unparsable color throws, the exception is swallowed and the drawable stays null.
                finalDrawable = ColorDrawable(Color.parseColor(if (color!!.startsWith("#")) color else "#$color"))
            } catch (e: Exception) {}
            if (finalDrawable != null) return@run finalDrawable

            return@run try {
                // With no usable color, the placeholder resource is rotated by the same angle as
                // the image; a null resourceId throws and leaves no placeholder.
                BitmapDrawable(null, ContextCompat.getDrawable(imageView.context, placeholder.resourceId!!)?.toBitmap()?.let {
                    rotateBitmap(it, rotation)
                })
            } catch (e: Exception) { null }
        }

        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context).apply {
                data(image)
                target(imageView)
                placeholder(drawable)
                error(drawable)
                fallback(drawable)
                listener(object: ImageRequest.Listener {
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // With no rotation, the image that Coil put on the target stays as it is.
                        if (rotation == 0f)
                            return

                        // Replaces what Coil has already shown with a rotated copy of the loaded
                        // image.
                        imageView.setImageBitmap(rotateBitmap(result.drawable.toBitmap(), rotation))
                    }
                })
            }.build()
        )
    }

    @JvmStatic
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)

        // The output takes the rotated bounds, so a 100x50 source turned by 90 degrees gives a
        // 50x100 bitmap; filter=true smooths the resampling.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    @BindingAdapter(value = ["loadableImage", "cardView"], requireAll = true)
    @JvmStatic
    fun setImageForCard(imageView: ImageView, image: ImageSource?, cardView: CardView) {
        setImage(imageView, image, rotation = 0f)
        // Posted on the card, so the listener is added on a later main-thread pass rather than
        // during this binding call.
        cardView.post { imageView.addOnLayoutChangeListener(CardSizeLayoutListener(cardView)) }
    }
}
