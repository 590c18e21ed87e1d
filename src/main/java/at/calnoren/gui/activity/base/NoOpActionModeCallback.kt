/*
 * Set as a text field's selection callback by disableActionMode, it returns false from
 * onCreateActionMode, so no copy and paste bar appears.
 */
package at.calnoren.gui.activity.base

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

// action mode callback that never starts an action mode
class NoOpActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = false
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
    override fun onDestroyActionMode(mode: ActionMode) = Unit
}
