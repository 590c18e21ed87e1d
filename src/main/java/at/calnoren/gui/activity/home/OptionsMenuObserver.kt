/*
 * Sets the fragment's close menu item visibility from the observed boolean, skipping while that
 * item is null.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class OptionsMenuObserver(private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(aBoolean: Boolean?) {
        if (fragment.closeMenuItem != null) {
            fragment.closeMenuItem!!.isVisible = aBoolean!!
        }
    }

}
