/*
 * Shared base for the card edit screens: a dirty flag, injected app preferences, a main-thread
 * handler and a blank check for text fields.
 */
package at.calnoren.gui.activity.card.createedit

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import org.koin.android.ext.android.inject

abstract class CardEditActivityBase : BaseActivity() {
    var dirty: Boolean = false
    val storage by inject<AppPreferences> ()
    val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // True for a null field or for text that is only whitespace, such as "  ".
        @JvmStatic
        fun isBlank(et: EditText?) = et === null || et.text.toString().trim() == ""
    }

}
