/*
 * Enables the details fragment's refresh layout only while the app bar offset is zero, meaning
 * fully expanded; the fragment's binding must be non-null whenever this fires.
 */
package at.calnoren.gui.activity.insurance.detail

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(val fragment: InsuranceDetailsFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.binding!!.refreshLayout.isEnabled = verticalOffset == 0
    }
}
