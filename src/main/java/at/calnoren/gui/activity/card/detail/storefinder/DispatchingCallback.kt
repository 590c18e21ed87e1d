/*
 * A one-argument callback whose behaviour depends on kind. With kind 0 it reads the argument as a
 * Boolean and, when it is true, calls refreshStores(true) on the StoreFinderViewModel target. Any
 * other kind reads the argument as a DataStore CorruptionException, logs it as a warning with the
 * process id, and returns empty preferences as the result.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.PreferencesFactory

class DispatchingCallback(
    val target: Any,
    val kind: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> (target as StoreFinderViewModel).let {
            if (p1 as Boolean) {
                it.refreshStores(true)
            }
        }
        else -> (target as com.google.firebase.datastorage.e).let {
            val corruptionException = p1 as CorruptionException
            Log.w(
                com.google.firebase.datastorage.e::class.simpleName,
                "CorruptionException in ${it.a} DataStore running in process ${Process.myPid()}",
                corruptionException
            )
            PreferencesFactory.createEmpty()
        }
    }
}
