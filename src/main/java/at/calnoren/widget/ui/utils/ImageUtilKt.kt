/*
 * Builds bitmaps for widget display from barcode bytes, catalog element images and drawable
 * resources. Barcode bytes are decoded and stretched to a fixed dp box converted to pixels with
 * the screen density. Catalog images are fetched through Coil at a density-scaled size that
 * follows the card's aspect ratio, then capped in memory size; a bundled front icon stands in when
 * there is no card image or loading fails. A drawable resource can also be tinted with one colour
 * and wrapped as a Glance ImageProvider.
 */
package at.calnoren.widget.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import at.calnoren.common.CatalogIconRes
import at.calnoren.common.image.ImageSource
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import kotlin.math.sqrt

@Composable
fun loadBarcodeBitmap(bytes: ByteArray?, qrCode: Boolean): Bitmap? {
    // QR codes get a 140x140dp square, and linear barcodes get a wide 371x89dp strip.
    val dpSize = if (qrCode) {
        DpSize(140.dp, 140.dp)
    } else {
        DpSize(371.dp, 89.dp)
    }
    val context = LocalContext.current
    // For example, at density 2.0 the barcode box becomes 742x178 px.
    val width = with(dpSize) {
        width.value * context.resources.displayMetrics.density
    }
    val height = with(dpSize) {
        height.value * context.resources.displayMetrics.density
    }
    return (bytes
        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        ?.let {
            // The source aspect ratio is ignored and the image is stretched to the box;
            // filter=false avoids bilinear smoothing of the bar edges.
            Bitmap.createScaledBitmap(it, width.toInt(), height.toInt(), false)
        }
}

suspend fun loadImageBitmap(
    image: ImageSource.CatalogElementImage,
    context: Context,
    width: Int
): Bitmap? {
    val density = context.resources.displayMetrics.density
    val cardImage = image.cardImage
    // Without card metadata no size can be derived, so the icon is returned at its intrinsic size
    // and Coil is not called.
    if (cardImage == null) {
        return AppCompatResources.getDrawable(
            context,
            CatalogIconRes.ic_catalog_element_front
        )?.toBitmap()
    }
    // Example: a 1000x500 card gives aspect 2, so with width 250 and density 3 the target is
    // 750x375 px.
    val aspect = cardImage.width.toFloat() / cardImage.height
    val newWidth = (width * density).toInt()
    val newHeight = (width / aspect * density).toInt()
    // The placeholder is drawn at the same pixel box and is returned when the request fails or its
    // drawable cannot become a bitmap.
    val placeholderBitmap = AppCompatResources.getDrawable(
        context,
        CatalogIconRes.ic_catalog_element_front
    )?.toBitmap(newWidth, newHeight)
    // A software bitmap is requested so the result can be scaled and recycled below, and RGB_565
    // uses 2 bytes per pixel with no alpha.
    val request = ImageRequest.Builder(context)
        .data(image)
        .size(newWidth, newHeight)
        .scale(Scale.FILL)
        .allowHardware(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build()
    val loadedBitmap = when (val result = context.imageLoader.execute(request)) {
        is ErrorResult -> null
        is SuccessResult -> result.drawable.toBitmapOrNull(newWidth, newHeight, Bitmap.Config.RGB_565)?.let { bitmap ->
            // Downscale bitmaps larger than 512000 bytes
            if (bitmap.allocationByteCount <= 512000) {
                bitmap
            } else {
                // Bytes grow with area, so each side is scaled by the square root of the ratio:
                // 750x375 at 2 bytes is 562500 bytes, factor ≈0.954, giving 715x357.
                val targetSideInPx = sqrt(512000.toFloat() / bitmap.allocationByteCount)
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * targetSideInPx).toInt(),
                    (bitmap.height * targetSideInPx).toInt(), true
                ).also {
                    // The larger source is freed at once because only the scaled copy is returned.
                    bitmap.recycle()
                }
            }
        }
    } ?: placeholderBitmap
    return loadedBitmap
}

fun tintedImageProvider(
    context: Context,
    drawableRes: Int,
    tintColor: Int,
) = ImageProvider(
    AppCompatResources.getDrawable(context, drawableRes)!!
        .mutate()
        .apply {
            setTint(tintColor)
            // SRC_IN keeps the drawable's alpha shape and replaces its colours with tintColor.
            setTintMode(PorterDuff.Mode.SRC_IN)
        }
        .toBitmap()
)
