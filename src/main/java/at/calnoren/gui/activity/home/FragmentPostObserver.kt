/*
 * On every change, posts the runnable from v(fragment, 1) to the activity's toolbar so it runs
 * later on the toolbar's queue, ignoring the value.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import at.calnoren.gui.activity.base.BaseActivity

internal class FragmentPostObserver(private val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(none: Any?) {
        val activity = fragment.activity as BaseActivity?
        activity!!.toolbar!!.post(androidx.core.view.v(fragment, 1))
    }

}
