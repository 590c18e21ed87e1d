/*
 * Chooses among three callbacks by id, casting the stored target and the argument. The callbacks
 * hand loyalty data to a VasWebView, open the catalog sort screen from settings, or bind the
 * target string as statement parameter 0.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Intent
import android.view.View
import app.cash.sqldelight.db.SqlPreparedStatement
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.activity.settings.sort.SortCatalogElementsActivity

// Runs one of several callbacks, chosen by id.
class VasWebViewActionFunction(val target: Any?, val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val view = target as VasWebView
            view.pendingLoyaltyData = p1 as String
            view.sendPendingLoyaltyData()
            Unit
        }
        1 -> {
            val fragment = target as SettingsFragment
            (p1 as View).isEnabled = false
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            val activity = fragment.requireActivity()
            fragment.startActivity(Intent(activity, SortCatalogElementsActivity::class.java))
            Unit
        }
        else -> (p1 as SqlPreparedStatement).bindString(0, target as String)
    }
}
