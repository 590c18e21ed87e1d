/*
 * Routes a dialog click by kind. Kind 0 opens the account tab when the fragment is added. Kind 1
 * sends the URL scheme activity home. Any other kind forwards the click to target as another click
 * listener.
 */
package at.calnoren.gui.activity.home

import android.content.DialogInterface
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity

internal class DialogClickListener(private val target: Any?, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment?
                if (fragment!!.isAdded) {
                    (fragment.activity as HomeActivity?)!!.showFragment(FragmentEnum.ACCOUNT, false)
                }
            }
            1 -> (target as UrlSchemeActivity?)!!.openHome()
            else -> {
                val listener = target as DialogInterface.OnClickListener?
                listener?.onClick(dialogInterface, i)
            }
        }
    }

}
