/*
 * A broadcast receiver whose onReceive body is empty, so whatever broadcast it is registered for
 * triggers no work.
 */
package at.calnoren.data.mpccoremigration

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BssBaseMigrationOnAppUpdateReceiver : BroadcastReceiver() {

    // Intentionally does nothing on app update.
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent) {
    }
}
