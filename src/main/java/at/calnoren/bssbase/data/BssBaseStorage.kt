/*
 * Gives each instance the old layer's database helper and, through AccountStorage, decrypted
 * account values read from whichever preferences AppPreferences.preferences selects. getValue
 * passes the stored string through decrypt, and when the key is missing it passes the default
 * through decrypt instead. Its BssApp.context!! throws while the context is unset.
 */
package at.calnoren.bssbase.data

import android.content.Context
import android.content.SharedPreferences
import at.calnoren.bssbase.BssApp

/** The old layer's stores on this device: its database and its preferences. */
class BssBaseStorage private constructor(val context: Context) {
    val databaseHelper: BssDatabaseHelper = BssDatabaseHelper.getInstance(context)

    /** The account values (tokens, terms status, mobile client), kept encrypted in the old layer's preferences. */
    object AccountStorage {
        val sharedPreferences: SharedPreferences?
            get() = AppPreferences.preferences

        /** The decrypted value, or defValue when there is none. */
        fun getValue(key: String, defValue: String?): String? =
            BssEncryption.decrypt(BssApp.context!!, sharedPreferences?.getString(key, defValue))
    }

    companion object {
        /**
         * Each call builds a new wrapper.
         */
        @JvmStatic
        fun getStorage(context: Context) = BssBaseStorage(context)
    }
}

/** The old layer's stores. */
object BssBaseStorages {
    val accountStorage = BssBaseStorage.AccountStorage
}
