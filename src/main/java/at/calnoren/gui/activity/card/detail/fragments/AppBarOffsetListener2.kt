/*
 * Turns swipe-to-refresh on only while the app bar is fully expanded, at vertical offset zero, and
 * turns it off at every other offset.
 */
package at.calnoren.gui.activity.card.detail.fragments

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener2(@JvmField val fragment: CardDetailsFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        fragment.binding!!.swipeRefresh.isEnabled = verticalOffset == 0
    }
}
