/*
 * Click handler shared by three screens, with kind choosing both the action and the BaseActivity
 * subclass. Kind 0 opens the account screen from HomeActivity's drawer, 1 opens
 * StorefinderActivity's search field, and any other value accepts on TacGdprConsentActivity. base
 * must be the type that kind expects, or the cast throws ClassCastException.
 */
package at.calnoren.gui.activity

import android.view.View
import androidx.core.view.GravityCompat
import at.calnoren.gui.activity.account.AccountDetailsFragment
import at.calnoren.gui.activity.account.ChooseAccountFragment
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.gui.activity.tabs.FragmentEnum

class ActionClickListener(private val base: BaseActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> { // HomeActivity
                val activity = base as HomeActivity
                val fragment = activity.currentFragment
                // Switches to the account fragment only when a fragment is shown and it is not
                // already an account screen. The drawer closes either way.
                if (fragment !== null
                    && fragment !is ChooseAccountFragment
                    && fragment !is AccountDetailsFragment) activity.showFragment(
                    FragmentEnum.ACCOUNT,
                    false
                )

                activity.drawerLayout!!.closeDrawer(GravityCompat.START)
            }
            1 -> { // StorefinderActivity
                val activity = base as StorefinderActivity

                // searchView may be null; then nothing is opened.
                activity.searchView?.requestFocus()
                activity.searchView?.isIconified = false
            }

            else -> { // TacGdprConsentActivity
                val activity = base as TacGdprConsentActivity
                activity.onAcceptButtonClicked()
            }
        }
    }
}
