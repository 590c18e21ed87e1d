/*
 * Handles the camera capture result. When capture succeeded and the picker's photo file exists, it
 * decodes the file, turns the bitmap upright from its EXIF orientation, and then deletes the file.
 * A null bitmap just finishes the activity. Otherwise the bitmap is loaded into the activity's
 * MultiTouchImageView within its image bounds, and the activity either returns the image at once
 * or shows the edit layout when its config allows rotation. A failed load or any exception sets
 * result code 13 and finishes.
 */
package at.calnoren.gui.activity.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.exifinterface.media.ExifInterface
import at.calnoren.gui.activity.imagepicker.takepicture.PhotoFileCreator
import java.io.File

class CameraResultCallback(
    val activity: BsImagePickerActivity,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        val takePictureService: PhotoFileCreator = activity.takePictureService
        val imageFile: File? = takePictureService.imageFile
        val cameraBitmap: Bitmap? =
            if (result && imageFile != null) {
                val decodedBitmap: Bitmap? =
                    try {
                        // A decode exception is logged and handled like a failed decode: it yields
                        // null, and that later finishes the activity.
                        BitmapFactory.decodeFile(imageFile.absolutePath)
                    } catch (e: Exception) {
                        Log.e("TakePictureService", "Error loading bitmap from file", e)
                        null
                    }
                if (decodedBitmap != null) {
                    val currentImageFile: File? = takePictureService.imageFile
                    if (currentImageFile != null) {
                        val matrix = Matrix()
                        // Orientation values 3, 6 and 8 get 180, 90 and 270 degree rotations. Any
                        // other value, including the default 1 used when the tag is absent, keeps
                        // the identity matrix, so the copy below is not rotated.
                        when (ExifInterface(currentImageFile).getAttributeInt("Orientation", 1)) {
                            3 -> {
                                matrix.postRotate(180.0f)
                            }
                            6 -> {
                                matrix.postRotate(90.0f)
                            }
                            8 -> {
                                matrix.postRotate(270.0f)
                            }
                        }
                        Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.width, decodedBitmap.height, matrix, true)
                    } else {
                        decodedBitmap
                    }
                } else {
                    null
                }
            } else {
                null
            }
        // The photo file is deleted after decoding, whether or not a bitmap came out of it.
        val fileToDelete: File? = takePictureService.imageFile
        if (fileToDelete != null) {
            fileToDelete.delete()
        }
        if (cameraBitmap == null) {
            activity.finish()
        } else {
            try {
                // Either !! throws if the view or bounds are unset, and the catch below turns that
                // into result 13.
                val multiTouchImageView: MultiTouchImageView = activity.imageView!!
                val imageBounds = activity.imageBounds!!
                // loadBitmap returns false when any of its steps throws, which ends the picker
                // with result 13 before anything is shown.
                if (!multiTouchImageView.loadBitmap(cameraBitmap, imageBounds.width(), imageBounds.height(), imageBounds.left, imageBounds.top)) {
                    activity.setResult(13)
                    activity.finish()
                    return
                }

                val config = activity.config!!
                if (!config.allowRotate) {
                    activity.finishWithImage(false)
                } else {
                    activity.editLayout?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                activity.setResult(13)
                activity.finish()
            }
        }
    }
}
