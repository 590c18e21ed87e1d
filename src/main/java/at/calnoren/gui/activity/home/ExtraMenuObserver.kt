/*
 * Sets the fragment's search menu item visibility from the observed boolean, skipping while that
 * item is null.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class ExtraMenuObserver(private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(aBoolean: Boolean?) {
        if (fragment.searchMenuItem != null) {
            fragment.searchMenuItem!!.isVisible = aBoolean!!
        }
    }

}
