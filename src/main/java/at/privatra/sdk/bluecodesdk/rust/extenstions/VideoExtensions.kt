/*
 * Reads an MP4 from an app raw resource or a bundled asset and turns it into a video data URI
 * string, working on the IO dispatcher. Unlike the image loader, this code has no network
 * fallback, so any other URL gives null. Streams larger than the size limit give null, and
 * failures are logged and return null.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.Context
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.InputStream

private fun Context.loadVideo(url: String?): InputStream? {
    if (url == null || url.isBlank()) return null
    return when {
        url.startsWith("android.resource://") -> {
            resources.openRawResource(url.removePrefix("android.resource://$packageName/").toInt())
        }

        url.contains("https://appassets.androidplatform.net/assets/") -> {
            assets.open(url.removePrefix("https://appassets.androidplatform.net/assets/"))
        }

        else -> {
            // Other URLs are not fetched, so the result is null.
            null
        }
    }
}

private fun InputStream.toBase64String(): String? = try {
    // use closes the input stream on every path, including the rejected size case.
    use { videoStream ->
        // Copy the video into memory and measure its size
        val output = ByteArrayOutputStream()
        // The whole stream is read into memory before the size check. copyTo returns the number of
        // bytes copied.
        val videoSize = videoStream.copyTo(output)
        output.close() // nothing to close actually
        // The limit is 1024*1024*10 = 10,485,760 bytes. A file of exactly that size passes, and
        // one byte more returns null.
        if (videoSize > 1024 * 1024 * 10) { // too large video files are not allowed
            null
        } else {
            // Unlike the image encoder, this code keeps the line breaks from Base64.DEFAULT.
            val videoBytes = output.toByteArray()
            "data:video/mp4;base64, ${Base64.encodeToString(videoBytes, Base64.DEFAULT)}"
        }
    }
} catch (e: Exception) {
    Timber.e(e, "Failed to encode bitmap to base64.")
    null
}

suspend fun Context.encodeVideoAtUrlToBase64(url: String): String? =
    withContext(Dispatchers.IO) {
        try {
            // A blank url makes loadVideo return null, so the result is null without an error
            // being logged.
            return@withContext loadVideo(url)?.toBase64String()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get base64 string from video url.")
            return@withContext null
        }
    }
