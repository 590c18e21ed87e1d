/*
 * Builds the context menu for the insurance number: it sets a header title, then inflates the
 * insurance-number menu with the host activity's inflater.
 */
package at.calnoren.gui.activity.insurance.detail

import android.view.ContextMenu
import android.view.View
import at.calnoren.common.StringResources
import at.calnoren.mobilepocket.MenuIds

class InsuranceNumberContextMenuListener(val fragment: InsuranceDetailsFragment) : View.OnCreateContextMenuListener {
    override fun onCreateContextMenu(contextMenu: ContextMenu, view: View?, info: ContextMenu.ContextMenuInfo?) {
        contextMenu.setHeaderTitle(StringResources.insurance_creation_number)
        // requireActivity throws IllegalStateException if the fragment is detached when the menu
        // is built.
        val inflater = fragment.requireActivity().menuInflater
        inflater.inflate(MenuIds.menu_insurance_insurancenumber, contextMenu)
    }
}
