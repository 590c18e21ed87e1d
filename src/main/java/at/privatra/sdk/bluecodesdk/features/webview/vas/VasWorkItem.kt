package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope

import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass

import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel
import at.calnoren.gui.activity.insurance.createedit.DeleteInsuranceContinuation

import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.ExifData
import coil.decode.ExifInterfaceInputStream
import coil.decode.ExifOrientationPolicy
import coil.decode.ResourceMetadata
import coil.size.Scale
import coil.size.Size
import coil.util.toPx

import kotlinx.coroutines.launch

import okio.buffer

import kotlin.math.roundToInt

/**
 * Dispatches on kind: 0 parses haptic feedback JSON, 1 starts an insurance delete, any other value
 * decodes an image. The payload's type must match kind, or the cast throws ClassCastException.
 */
class VasWorkItem(val payload: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // A null payload or a null parse result yields null, not an exception.
            0 -> ((payload as String?)?.fromJsonToClass(HapticFeedbackDto::class.java)?.hapticFeedbackType)
            1 -> {
                val viewModel = payload as CreateEditInsuranceViewModel
                // Returns Unit at once; the delete runs later in viewModelScope.
                viewModel.viewModelScope.launch(block = DeleteInsuranceContinuation(viewModel, null))
                Unit
            }
            else -> {
                val decoder = payload as BitmapFactoryDecoder
                val bitmapFactoryOptions = BitmapFactory.Options()
                val options = decoder.options
                val dataSource = decoder.source
                val source = BitmapFactoryDecoder.ExceptionCatchingSource(dataSource.source())
                // Buffering lets peek() re-read the header while the full decode still starts from
                // the first byte.
                val imageSource = source.buffer()
                // First pass only reads the image bounds and mime type.
                bitmapFactoryOptions.inJustDecodeBounds = true
                BitmapFactory.decodeStream(imageSource.peek().inputStream(), null, bitmapFactoryOptions)
                // A read error is held on the source rather than thrown, so it is rethrown after
                // each pass instead of being reported as a bad image.
                val err0 = source.exception
                if (err0 != null) {
                    throw err0
                }
                bitmapFactoryOptions.inJustDecodeBounds = false
                val mimeType = bitmapFactoryOptions.outMimeType
                val policy = decoder.exifOrientationPolicy
                // IGNORE never reads EXIF. RESPECT_PERFORMANCE reads it only for mime types in
                // that set. Any other policy always reads it.
                val exifData = if (policy == ExifOrientationPolicy.IGNORE ||
                    (policy == ExifOrientationPolicy.RESPECT_PERFORMANCE &&
                            (mimeType == null || !coil.decode.m.a.contains(mimeType)))
                ) {
                    ExifData.NONE
                } else {
                    val exifInterface = ExifInterface(ExifInterfaceInputStream(imageSource.peek().inputStream()))
                    ExifData(exifInterface.isFlipped, exifInterface.rotationDegrees)
                }
                val rotationDegrees = exifData.rotationDegrees
                val flipped = exifData.isFlipped
                val err2 = source.exception
                if (err2 != null) {
                    throw err2
                }
                bitmapFactoryOptions.inMutable = false
                val colorSpace = options.colorSpace
                val context = options.context
                val size = options.size
                if (colorSpace != null) {
                    bitmapFactoryOptions.inPreferredColorSpace = colorSpace
                }
                bitmapFactoryOptions.inPremultiplied = options.premultipliedAlpha
                var requestedConfig: Bitmap.Config? = options.config
                // Hardware bitmaps can't be transformed, so flipped or rotated images need a software config.
                if (flipped || rotationDegrees > 0) {
                    if (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE) {
                        requestedConfig = Bitmap.Config.ARGB_8888
                    }
                }
                // JPEG has no alpha channel, so RGB_565 loses nothing visible and halves memory
                // per pixel.
                if (options.allowRgb565 && (requestedConfig == Bitmap.Config.ARGB_8888) && (bitmapFactoryOptions.outMimeType == "image/jpeg")) {
                    requestedConfig = Bitmap.Config.RGB_565
                }
                // An RGBA_F16 source keeps its wide-gamut config unless a hardware bitmap was
                // asked for.
                bitmapFactoryOptions.inPreferredConfig = if ((bitmapFactoryOptions.outConfig == Bitmap.Config.RGBA_F16) && (requestedConfig != Bitmap.Config.HARDWARE)) Bitmap.Config.RGBA_F16 else requestedConfig
                val metadata = dataSource.metadata
                // For a resource at original size, BitmapFactory scales from the resource density
                // to the screen density.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    bitmapFactoryOptions.inSampleSize = 1
                    bitmapFactoryOptions.inScaled = true
                    bitmapFactoryOptions.inDensity = metadata.density
                    bitmapFactoryOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val srcWidth: Int = bitmapFactoryOptions.outWidth
                    val srcHeight: Int = bitmapFactoryOptions.outHeight
                    if (srcWidth > 0 && srcHeight > 0) {
                        // Width and height swap for 90 and 270 degrees, because the target size
                        // refers to the image after rotation.
                        val width = if (rotationDegrees == 90 || rotationDegrees == 270) srcHeight else srcWidth
                        val height = if (rotationDegrees == 90 || rotationDegrees == 270) srcWidth else srcHeight
                        val scale = options.scale
                        val dstWidth: Int = if (size == Size.ORIGINAL) width else size.width.toPx(scale)
                        val dstHeight: Int = if (size == Size.ORIGINAL) height else size.height.toPx(scale)
                        // The ratio is rounded down to a power of two, e.g. 4000/1000=4 gives 4
                        // and 3000/1000=3 gives 2. A target larger than the source gives 0, which
                        // is clamped to 1 below.
                        val widthInSampleSize: Int = Integer.highestOneBit(width / dstWidth)
                        val heightInSampleSize: Int = Integer.highestOneBit(height / dstHeight)
                        // FILL takes the smaller sample so both sides stay at least the target
                        // size. FIT takes the larger.
                        var sampleSize: Int = when (scale) {
                            Scale.FILL -> Math.min(widthInSampleSize, heightInSampleSize)
                            Scale.FIT -> Math.max(widthInSampleSize, heightInSampleSize)
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        bitmapFactoryOptions.inSampleSize = sampleSize
                        val sampledWidth: Double = (width / sampleSize.toDouble())
                        val sampledHeight: Double = (height / sampleSize.toDouble())
                        val widthScale: Double = (dstWidth / sampledWidth)
                        val heightScale: Double = (dstHeight / sampledHeight)
                        // This is the remaining exact scale, e.g. 4000/4=1000 sampled against an
                        // 800 target gives 0.8.
                        var finalScale: Double = when (scale) {
                            Scale.FILL -> Math.max(widthScale, heightScale)
                            Scale.FIT -> Math.min(widthScale, heightScale)
                        }
                        // With inexact sizes allowed, the image is never upscaled.
                        if (options.allowInexactSize && finalScale > 1.0) {
                            finalScale = 1.0
                        }
                        val isScaled = finalScale != 1.0
                        bitmapFactoryOptions.inScaled = isScaled
                        if (isScaled) {
                            // Express the scale as a density ratio so BitmapFactory scales while decoding.
                            if (finalScale > 1.0) {
                                // MAX_VALUE as the density base keeps rounding error tiny, so
                                // target/density equals finalScale. For example, 0.8 gives a
                                // target of about 1717986918.
                                bitmapFactoryOptions.inDensity = (Integer.MAX_VALUE / finalScale).roundToInt()
                                bitmapFactoryOptions.inTargetDensity = Integer.MAX_VALUE
                            } else {
                                bitmapFactoryOptions.inDensity = Integer.MAX_VALUE
                                bitmapFactoryOptions.inTargetDensity = (Integer.MAX_VALUE * finalScale).roundToInt()
                            }
                        }
                    } else {
                        // If the bounds pass found no dimensions, decode without sampling or
                        // scaling.
                        bitmapFactoryOptions.inSampleSize = 1
                        bitmapFactoryOptions.inScaled = false
                    }
                }
                // use closes the source after decoding, even if decoding throws.
                var bitmap: Bitmap? = imageSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, bitmapFactoryOptions)
                }
                val err4 = source.exception
                if (err4 != null) {
                    throw err4
                }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. " +
                            "Often this means BitmapFactory could not decode the image data read from the " +
                            "input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Setting the screen density makes the drawable size come out in screen pixels.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // Undo the EXIF flip and rotation.
                if (flipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    // Flip and rotation both pivot on the centre. The rect check then shifts the
                    // result back to the origin.
                    val centerX: Float = bitmap.width / 2.0f
                    val centerY: Float = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if ((rect.left != 0.0f) || (rect.top != 0.0f)) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // A 90 or 270 degree rotation swaps the output's width and height.
                    val outBitmap: Bitmap = if (rotationDegrees == 90 || rotationDegrees == 270) Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888) else Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    Canvas(outBitmap).drawBitmap(bitmap, matrix, coil.decode.l.a)
                    // The untransformed bitmap is recycled, so only the rotated copy is kept.
                    bitmap.recycle()
                    bitmap = outBitmap
                }
                // The flag is true whenever sampling or density scaling changed the decoded size.
                DecodeResult(BitmapDrawable(context.resources, bitmap), bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled)
            }
        }
}
