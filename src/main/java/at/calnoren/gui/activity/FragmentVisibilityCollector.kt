/*
 * For each Boolean from a flow, refreshes the tab navigation of HomeActivity's TabsFragment. When
 * the value is false, it moves off the PRIVATRA tab to HOME.
 */
package at.calnoren.gui.activity

import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.gui.activity.tabs.TabsFragment
import kotlinx.coroutines.flow.FlowCollector

class FragmentVisibilityCollector(private val activity: HomeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val hasMissingFields = value
        val tabFragmentIndex = activity.supportFragmentManager.fragments.indexOf(activity.tabsFragment)
        // Proceeds if the TabsFragment is current or at least held by the fragment manager.
        // Otherwise the value is dropped.
        if (activity.currentFragment is TabsFragment || tabFragmentIndex != -1) {

            val fragment = if (activity.currentFragment is TabsFragment) activity.currentFragment as TabsFragment
            else activity.supportFragmentManager.fragments[tabFragmentIndex] as TabsFragment

            fragment.updateNavigationVisibility()
            // Leave the Privatra tab when the flag is false
            if (!hasMissingFields) {
                if (activity.currentTab() == FragmentEnum.PRIVATRA) {
                    val tabsFragment = (activity.currentFragment as TabsFragment)
                    // A visible fragment switches tab at once, while a hidden or detached one only
                    // records HOME so it opens there next time.
                    if (tabsFragment.isAdded && !tabsFragment.isHidden)
                        tabsFragment.showTab(FragmentEnum.HOME)
                    else {
                        tabsFragment.currentFragmentType = FragmentEnum.HOME
                    }
                }
            }
        }
    }
}
