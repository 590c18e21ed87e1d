/*
 * Adds two overflow menu entries, logout and delete account, to the account details screen and
 * shows the logout confirmation. Each entry carries its own click listener, which is given the
 * owning fragment. showLogoutDialog shows an alert whose confirm button runs SyncDialogListener;
 * it logs and tracks a logout event as soon as the dialog is shown.
 */
package at.calnoren.gui.activity.account

import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuCompat
import androidx.core.view.MenuProvider
import at.calnoren.common.StringResources
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mpanalytics.PageView
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.TextAppearanceUtils

class MenuProviderImpl(private val fragment: AccountDetailsFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Group 1 with item id 1 is logout; delete is put in group 2, so the divider can separate
        // them.
        menu.add(
            1, 1, 0,
            TextAppearanceUtils.createTextAppearanceFromResource(
                fragment.requireContext(),
                StringResources.account_details_logout,
                StyleIds.MPOverflowMenuItem
            )
        ).setOnMenuItemClickListener(MenuClickListener(fragment))

        menu.add(
            2, 2, 0,
            TextAppearanceUtils.createTextAppearanceFromResource(
                fragment.requireContext(),
                StringResources.account_details_delete,
                StyleIds.MPOverflowMenuItem
            )
        ).setOnMenuItemClickListener(DeleteAccountMenuListener(fragment))

        // Draws a divider between the two groups.
        MenuCompat.setGroupDividerEnabled(menu, true)
    }

    /**
     * Returning false leaves selection unhandled here; each item's own listener set in
     * onCreateMenu receives its clicks.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun showLogoutDialog(fragment: AccountDetailsFragment, it: MenuItem) {
            AppDialogs.showAlert(
                fragment.activity,
                title = fragment.getString(StringResources.common_attention),
                message = fragment.getString(StringResources.account_alert_logout_descr),
                positiveText = fragment.getString(StringResources.bss_common_button_ok),
                positiveClickListener = SyncDialogListener(fragment),
                negativeText = fragment.getString(StringResources.common_button_cancel),
                negativeClickListener = null
            )

            Log.d("LOGOUT", "User started logout sequence")
            fragment.mainRepo.trackEvent(PageView.LogoutEvent.instance)
        }
    }
}
