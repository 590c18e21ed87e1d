/*
 * For each emitted value, passes it to the home fragment's view model through setHasItems. It then
 * refreshes HomeActivity's page and broadcasts the update_items action within the app's own
 * package.
 */
package at.calnoren.gui.activity

import at.calnoren.gui.activity.home.HomeFragment
import at.calnoren.gui.activity.home.setHasItems
import at.calnoren.gui.activity.tabs.TabsFragment
import at.calnoren.mobilepocket.StringIds
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class HomeRefreshCollector(private val activity: HomeActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val refresh = value
        val tabFragmentIndex = activity.supportFragmentManager.fragments.indexOf(activity.tabsFragment)

        // The TabsFragment comes from currentFragment if shown, else from the fragment manager. If
        // neither has it, only the refresh and broadcast run.
        if (activity.currentFragment is TabsFragment || tabFragmentIndex != -1) {
            val fragment = if (activity.currentFragment is TabsFragment) activity.currentFragment as TabsFragment
            else activity.supportFragmentManager.fragments[tabFragmentIndex] as TabsFragment

            val homeFragment = fragment.homeFragment
            // The offers switch decides whether the home screen shows its items sheet; null is false.
            if (homeFragment != null) {
                (homeFragment as HomeFragment).homeViewModel.setHasItems(refresh ?: false)
            }
        }

        activity.refreshPage(true)

        val intent = Intent(activity.getString(StringIds.update_items))
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(activity.packageName)
        activity.sendBroadcast(intent)
    }
}
