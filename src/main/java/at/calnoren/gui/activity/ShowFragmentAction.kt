/*
 * Shows the given fragment for a tab in content_frame with a fade and hides every other fragment.
 * For the HOME tab it also writes the tabs fragment's screen name into the shared result
 * reference, so the caller can read it after invoke. Any IllegalStateException from the fragment
 * manager ends the action quietly and leaves result unchanged.
 */
package at.calnoren.gui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.gui.activity.tabs.TabsFragment
import at.calnoren.mobilepocket.AnimationResources
import at.calnoren.mobilepocket.ViewIds
import kotlin.jvm.internal.Ref

class ShowFragmentAction(
    private val activity: HomeActivity,
    private val tab: FragmentEnum,
    private val fragment: Fragment,
    private val result: Ref.ObjectRef<String?>
) : () -> Unit {
    override fun invoke() {
        val homeActivity = activity
        val selectedTab = tab
        val screenNameRef = result
        val fragmentManager = homeActivity.supportFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        ft.setCustomAnimations(AnimationResources.fade_in, AnimationResources.fade_out)

        val fragment: Fragment?
        try {
            // The tab's enum name is the fragment tag, so each tab is added once and shown on
            // later calls.
            fragment = fragmentManager.findFragmentByTag(selectedTab.name)
        } catch (e: IllegalStateException) {
            return
        }

        try {
            if (fragment === null) {
                ft.add(ViewIds.content_frame, this.fragment, selectedTab.name)
            } else {
                ft.show(this.fragment)
            }

            for (f in fragmentManager.fragments) {
                if (this.fragment != f) {
                    ft.hide(f)
                }
            }

            // commit is asynchronous, so the hides and the show take effect when the manager runs
            // the transaction.
            ft.commit()

            if (selectedTab == FragmentEnum.HOME) {
                screenNameRef.element = (homeActivity.tabsFragment as TabsFragment).getScreenName()
            }
        } catch (e: IllegalStateException) {
            return
        }
    }
}
