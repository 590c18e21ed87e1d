/*
 * Serves one shared file, imagepicker.jpg in the app's files directory, for every content URI it
 * is asked about. onCreate makes sure the file exists. openFile returns a read-write descriptor to
 * it. getType guesses the MIME type from the URI's ending. Every other operation throws.
 */
package at.calnoren.gui.activity.imagepicker

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class ImagePickerContentProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw RuntimeException("Operation not supported")
    }

    override fun getType(uri: Uri): String? {
        val uriString = uri.toString()
        // Matches against the whole URI string. For example, "…/photo.jpeg" gives image/jpeg and
        // "…/photo.png" gives null. Neither key is a suffix of the other, so map order cannot
        // change the result.
        for (type in MIME_TYPES.keys) {
            if (uriString.endsWith(type)) {
                return MIME_TYPES[type]
            }
        }
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw RuntimeException("Operation not supported")
    }

    override fun onCreate(): Boolean {
        contentUri = Uri.parse("content://at.calnoren.mobilepocket.provider/")
        try {
            // The file is created empty so the existence check in openFile passes. If creation
            // fails, the error is logged and the provider reports that it failed to start.
            val file = File(context!!.filesDir, "imagepicker.jpg")
            if (!file.exists()) {
                file.createNewFile()
            }
            context?.contentResolver?.notifyChange(contentUri, null)
        } catch (e: java.lang.Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            return false
        }
        return true
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // The URI is used only in the exception message, so every URI opens the same file.
        val sharedFile = File(context!!.filesDir, "imagepicker.jpg")
        if (!sharedFile.exists()) {
            throw FileNotFoundException(uri.path)
        }
        return ParcelFileDescriptor.open(sharedFile, ParcelFileDescriptor.MODE_READ_WRITE)
    }

    override fun query(
        url: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        throw RuntimeException("Operation not supported")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw RuntimeException("Operation not supported")
    }

    companion object {
        /**
         * Set only in onCreate, so reading it before the provider is created throws.
         */
        lateinit var contentUri: Uri


        private val MIME_TYPES: HashMap<String, String> = HashMap<String, String>()

        init {
            // add mime type for every type of file
            MIME_TYPES[".jpg"] = "image/jpeg"

            MIME_TYPES[".jpeg"] = "image/jpeg"
        }
    }
}
