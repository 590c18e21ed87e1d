package at.calnoren.gui.activity.imagepicker

import java.io.File
import java.io.FilenameFilter
import kotlin.text.o

class ImagePickerFilenameFilter : FilenameFilter {
    override fun accept(
        dir: File?,
        name: String?,
    ): Boolean = o.v(name!!, "imagepicker", false)
}
