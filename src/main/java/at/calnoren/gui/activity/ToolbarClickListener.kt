/*
 * Toolbar click handler. Kind 0 opens HomeActivity's navigation drawer, and any other value opens
 * the contact's twitterUri from CardContactActivity through UrlOpener. base must match the type
 * that kind expects, or the cast throws.
 */
package at.calnoren.gui.activity

import android.view.View
import androidx.core.view.GravityCompat
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.CardContactActivity
import at.calnoren.utils.UrlOpener

class ToolbarClickListener(private val base: BaseActivity, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = base as HomeActivity
                activity.drawerLayout!!.openDrawer(GravityCompat.START)
            }
            else -> {
                val activity = base as CardContactActivity
                val twitterUrl = activity.contact!!.twitterUri
                UrlOpener.openUrl(activity, twitterUrl)
            }
        }
    }
}
