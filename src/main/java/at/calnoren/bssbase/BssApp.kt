/*
 * Holds no field: each read and write of context goes straight to BssBundleSettings, so the two
 * always agree.
 */
package at.calnoren.bssbase

import android.content.Context
import at.calnoren.bssbase.data.BssBundleSettings

/**
 * The application context of the old layer. It is the one that BssBundleSettings holds, so
 * setting it here sets it for the whole layer.
 */
object BssApp {
    @JvmStatic
    var context: Context?
        get() = BssBundleSettings.getApplicationContext()
        set(value) = BssBundleSettings.setApplicationContext(value)
}
