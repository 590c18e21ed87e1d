/*
 * Creates an empty, uniquely named temporary JPEG file for a photo. The name is stamped with the
 * current local time, and the file goes in the activity's external cache directory, or in its
 * internal cache directory when the external one is null.
 */
package at.calnoren.gui.activity.imagepicker.takepicture

import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoFileCreator(val activity: BsImagePickerActivity) {
    var imageFile: File? = null

    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(Date())
        val dir = activity.externalCacheDir
        val tmpDir = dir ?: activity.cacheDir
        val imageFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", tmpDir)
        return imageFile
    }
}
