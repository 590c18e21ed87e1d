/*
 * Accepts only file names that start with "imagepicker", case-sensitively, whatever the directory.
 */
package at.calnoren.gui.activity.imagepicker

import java.io.File
import java.io.FilenameFilter

class ImagePickerFilenameFilter : FilenameFilter {
    override fun accept(
        dir: File?,
        name: String?,
    ): Boolean = name!!.startsWith("imagepicker", false)
}
