package at.calnoren.data

import android.content.Context
import at.calnoren.bssbase.BssApp
import at.calnoren.data.storage.AppPreferences

/** The app's settings store under the name the Application uses. */
typealias Settings = AppPreferences

/** The application context, as the app hands it to the old layer at start. */
val application: Context
    get() = BssApp.context!!
