/*
 * Loads an image from an app resource URI, a bundled asset under the appassets host, or any other
 * URL, and turns it into a PNG data URI string. The public suspend function runs the private
 * loader and then the encoder on the IO dispatcher. Any exception in either step is logged and
 * gives null rather than being thrown.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.net.URL

private fun Context.loadBitmap(url: String?): Bitmap? {
    if (url == null || url.isBlank()) return null
    return when {
        url.startsWith("android.resource://") -> {
            AppCompatResources
                .getDrawable(this, url.removePrefix("android.resource://$packageName/").toInt())
                ?.toBitmap()
        }

        url.contains("https://appassets.androidplatform.net/assets/") -> {
            // Everything after the assets prefix is the asset path, so ".../assets/icons/a.png"
            // opens "icons/a.png".
            assets.open(url.removePrefix("https://appassets.androidplatform.net/assets/")).use { BitmapFactory.decodeStream(it) }
        }

        else -> {
            // This is blocking network IO, which is why the public function switches to
            // Dispatchers.IO.
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        }
    }
}

private fun Bitmap.toBase64String(): String? = try {
    val blob = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, blob)
    // The replace that follows strips the line breaks that Base64.DEFAULT inserts, so the data URI
    // stays on one line.
    val bitmapBytes = blob.toByteArray()
    "data:image/png;base64, ${Base64.encodeToString(bitmapBytes, Base64.DEFAULT)}".replace("\n", "")
} catch (e: Exception) {
    Timber.e(e, "Failed to encode bitmap to base64.")
    null
}

suspend fun Context.encodeImageAtUrlToBase64(url: String?): String? =
    withContext(Dispatchers.IO) {
        try {
            // A null or blank url, or a stream that BitmapFactory cannot decode, gives null here.
            return@withContext url?.let { loadBitmap(it) }?.toBase64String()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get base64 string from icon url.")
            return@withContext null
        }
    }
