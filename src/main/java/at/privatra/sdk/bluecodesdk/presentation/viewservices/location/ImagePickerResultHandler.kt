/*
 * One class serves three callback APIs, and each path casts target to the type it expects, so a
 * mismatched target throws ClassCastException. A task success invokes target as a function with
 * the result. A feature check treats target as a message for an error report. A picked image is
 * decoded downsampled, rotated by its EXIF orientation and loaded into the picker activity's image
 * view within the stored frame; the activity then shows editing or returns the image at once.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.exifinterface.media.ExifInterface
import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import at.calnoren.gui.activity.imagepicker.MultiTouchImageView
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.gms.tasks.OnSuccessListener

class ImagePickerResultHandler(
  private val target: Any?
) : ActivityResultCallback<Uri?>, FeatureManager.Callback, OnSuccessListener<Any?> {

  override fun onSuccess(result: Any?) {
    @Suppress("UNCHECKED_CAST")
    (target as (Any?) -> Any?).invoke(result)
  }

  /**
   * Here target must be a String; any failure while building or saving the report is swallowed.
   */
  override fun onCompleted(enabled: Boolean) {
    val message = target as String
    if (enabled) {
      try {
        val report = ErrorReportData(message)
        if (report.isValid) {
          report.save()
        }
      } catch (e: Exception) {
      }
    }
  }

  override fun onActivityResult(result: Uri?) {
    // A null Uri finishes the activity without setting a result.
    if (result != null) {
      val imageView = (target as BsImagePickerActivity).imageView!!
      val displayFrame = (target as BsImagePickerActivity).imageBounds!!
      val frameWidth = displayFrame.width()
      val frameHeight = displayFrame.height()
      val frameLeft = displayFrame.left
      val frameTop = displayFrame.top
      // An empty Uri string counts as a failed load without any decoding.
      var imageLoaded: Boolean = (result as Uri).toString().isNotEmpty().let { if (it) {
        try {
          val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
          }
          // The first pass only reads dimensions; with inJustDecodeBounds set, no bitmap is
          // allocated.
          BitmapFactory.decodeStream(
            imageView.context.contentResolver.openInputStream(result), null, options
          )
          // The sample size is the larger of ceil(width/1024) and ceil(height/1024), e.g.
          // 3000x2000 gives 3 and 2, so 3; the decoder rounds this down to a power of two, giving
          // 2.
          var widthScale: Int = Math.ceil((options.outWidth / 1024.0)).toInt()
          var heightScale: Int = Math.ceil((options.outHeight / 1024.0)).toInt()
          val scale: Int = if (widthScale > heightScale) widthScale else heightScale


          val options2 = BitmapFactory.Options().apply {
            inSampleSize = scale
          }
          var bitmap = BitmapFactory.decodeStream(
            imageView.context.contentResolver.openInputStream(result), null, options2
          )
          // EXIF is read from a third stream; if that fails, orientation is null and no rotation
          // is applied.
          var exif: ExifInterface? = null
          try {
            exif = ExifInterface(
              (imageView.context.contentResolver.openInputStream(result))!!
            )
          } catch (e: Exception) {
          }
          val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
          when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
              bitmap = MultiTouchImageView.rotateBitmap(bitmap!!, 90f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
              bitmap = MultiTouchImageView.rotateBitmap(bitmap!!, 270f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
              bitmap = MultiTouchImageView.rotateBitmap(bitmap!!, 180f)
            }
          }
          // loadBitmap's return value becomes imageLoaded; any exception above is logged and
          // counts as false.
          imageView.loadBitmap(bitmap!!, frameWidth, frameHeight, frameLeft, frameTop)
        } catch (e: Exception) {
          at.calnoren.utils.log.AppLogger.error(e)
          false
        }
      } else {
        false
      }
      }
      if (!imageLoaded) {
        (target as BsImagePickerActivity).setResult(13)
        target.finish()
      }


      val config = (target as BsImagePickerActivity).config!!
      // Enabling any of crop, zoom or rotate shows the editing layout; otherwise the image is
      // returned without editing.
      if (config.allowCrop || config.allowZoom || config.allowRotate) {
        target.editLayout?.visibility = View.VISIBLE
      }
      else {
        // Skip image editing
        target.finishWithImage(false)
      }
    }
    else {
      (target as BsImagePickerActivity).finish()
    }
  }
}
