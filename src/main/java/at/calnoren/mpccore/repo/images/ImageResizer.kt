/*
 * Shrinks encoded images that are wider than MAX_WIDTH, keeps the aspect ratio and re-encodes the
 * result as JPEG at full quality, while all other input passes through unchanged.
 */
package at.calnoren.mpccore.repo.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

class ImageResizer : ImageTransformer {

    override fun transform(image: ByteArray): ByteArray {
        val imageBitmap = BitmapFactory.decodeByteArray(image, 0, image.size) ?: return image
        val aspectRatio: Float = imageBitmap.width / imageBitmap.height.toFloat()

        // Example: a 2000x1500 image gives a ratio of about 1.333 and becomes 1000x750. Bytes that
        // fail to decode, or images at most 1000 wide, are returned as given.
        return if (imageBitmap.width > MAX_WIDTH) {
            val scaledBitmap = Bitmap.createScaledBitmap(
                imageBitmap,
                MAX_WIDTH,
                (MAX_WIDTH / aspectRatio).toInt(),
                true
            )
            val stream = ByteArrayOutputStream()
            scaledBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                stream
            )
            val byteArray: ByteArray = stream.toByteArray()
            byteArray
        } else {
            image
        }
    }

    companion object {
        private const val MAX_WIDTH = 1000
    }

}
