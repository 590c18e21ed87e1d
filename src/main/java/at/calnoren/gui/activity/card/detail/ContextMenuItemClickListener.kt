/*
 * Forwards a context-menu click to CardInfoActivity.onContextItemSelected and always returns true,
 * whatever that call does.
 */
package at.calnoren.gui.activity.card.detail

import android.view.MenuItem

class ContextMenuItemClickListener(
    private val activity: CardInfoActivity,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.onContextItemSelected(item)
        return true
    }
}
