/*
 * Opens DeleteAccountActivity from the fragment's activity when the menu item is clicked, and
 * returns true to mark the click as consumed.
 */
package at.calnoren.gui.activity.account

import android.content.Intent
import android.view.MenuItem

import at.calnoren.gui.activity.account.delete.DeleteAccountActivity

class DeleteAccountMenuListener(private val fragment: AccountDetailsFragment) :
    MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val intent = Intent(fragment.activity, DeleteAccountActivity::class.java)
        fragment.startActivity(intent)
        return true
    }
}
