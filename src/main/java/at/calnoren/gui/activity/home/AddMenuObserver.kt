/*
 * Mirrors the observed boolean onto the fragment's add menu item visibility, doing nothing while
 * that item is null.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class AddMenuObserver(private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(aBoolean: Boolean?) {
        if (fragment.addMenuItem != null) {
            fragment.addMenuItem!!.isVisible = aBoolean!!
        }
    }

}
