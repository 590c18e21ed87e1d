/*
 * Builds the barcode number context menu: the barcode headline becomes the header title, and the
 * items are inflated from the barcode number menu.
 */
package at.calnoren.gui.activity.card.detail.fragments

import android.view.ContextMenu
import android.view.MenuInflater
import android.view.View
import at.calnoren.common.StringResources
import at.calnoren.mobilepocket.MenuIds

class BarcodeNumberContextMenu(@JvmField val fragment: CardDetailsFragment) : View.OnCreateContextMenuListener {
    override fun onCreateContextMenu(menu: ContextMenu, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.setHeaderTitle(StringResources.card_creation_barcode_headline)
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val inflater: MenuInflater = fragment.requireActivity().menuInflater
        inflater.inflate(MenuIds.menu_card_barcodenumber, menu)
    }
}
