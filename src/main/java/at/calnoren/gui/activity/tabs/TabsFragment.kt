/*
 * Hosts a home fragment and an embedded Privatra SDK fragment as children in one container and
 * switches between them from a bottom navigation bar. The shared fields currentFragment,
 * currentFragmentType and pendingRestore carry the tab across recreation. onCreateView restores
 * the saved type and marks pendingRestore, and onResume or onHiddenChanged then call
 * restoreCurrentTab, which calls showTab. showTab runs the child transaction, then sets the
 * toolbar, theme, title and the one-time analytics event, and ends in updateMenuState.
 * updateMenuState syncs the bar's tint, labels and selection, detaching the item listener while it
 * selects so that showTab is not entered again.
 */
package at.calnoren.gui.activity.tabs

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.IntentExtras
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.home.HomeFragment
import at.calnoren.mobilepocket.ColorResources
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpccore.repo.logs.MPCLogsRepo
import at.calnoren.utils.privatra.PrivaTraLifecycleObserver
import at.calnoren.utils.privatra.PrivaTraUtil
import org.koin.android.ext.android.get
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

class TabsFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores currentFragmentType;
         * restoreInstanceState reads it back directly below API 33.
         */
        const val KEY_CURRENT_FRAGMENT_NAV = "KEY_CURRENT_FRAGMENT_NAV"
    }

    private val dataStorage: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }
    private val logRepository: MPCLogsRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * The child last shown by showTab or created during restore. While it is null, the next
     * restoreCurrentTab shows a tab.
     */
    private var currentFragment: Fragment? = null
    /**
     * Drives the tint, content descriptions and selected item in updateMenuState. showTab only
     * changes it while this fragment is resumed.
     */
    var currentFragmentType: FragmentEnum? = null
    private var bottomNavigation: BottomNavigationView? = null
    private var navigationShadow: View? = null
    var homeFragment: BaseFragment? = null
    /**
     * Set when a tab was rebuilt from saved state, so restoreCurrentTab shows it even though
     * currentFragment is already non-null. restoreCurrentTab and the nav listener clear it.
     */
    private var pendingRestore = false

    /**
     * Passed to the home fragment as its "syncInBackground" argument and reset to true afterwards.
     */
    var syncInBackground = true

    // Track the first time the cards overview screen is shown, so we make sure
    // that we track it only once (not every time the user switches tabs)
    private var overviewTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the child FragmentManager has already restored its fragments, so the
        // existing HomeFragment is reused and homeFragment does not point at a second instance.
        if (savedInstanceState != null) {
            for (frag in childFragmentManager.fragments) {
                if (frag is HomeFragment) {
                    homeFragment = frag
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(LayoutIds.fragment_tabs, container, false)
        // Runs before the views are looked up. createFragment here may already queue child
        // transactions into the container.
        restoreInstanceState(savedInstanceState)

        bottomNavigation = rootView.findViewById(ViewIds.fragment_home_navigation)
        navigationShadow = rootView.findViewById(ViewIds.fragment_home_navigation_shadow)
        // Shows or hides the bar based on whether embedded payment is currently available.
        updateNavigationVisibility()

        return rootView
    }

    @Suppress("DEPRECATION")
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // API 33 and up reads through IntentExtras. Older versions use the deprecated untyped
            // getParcelable, which is why the deprecation warning is suppressed, and the safe cast
            // yields null for an unexpected type.
            currentFragmentType = if (Build.VERSION.SDK_INT >= 33) {
                IntentExtras.currentFragment(savedInstanceState) as FragmentEnum?
            } else {
                savedInstanceState.getParcelable<Parcelable>(KEY_CURRENT_FRAGMENT_NAV) as? FragmentEnum
            }
            currentFragmentType?.let {
                // A saved PRIVATRA tab falls back to HOME when embedded payment is no longer
                // available. For example, saved PRIVATRA with availability false creates the home
                // fragment and stores HOME.
                val type = if (it == FragmentEnum.PRIVATRA && !PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable) {
                    FragmentEnum.HOME
                } else {
                    it
                }
                currentFragmentType = type
                currentFragment = createFragment(type)
                pendingRestore = true
            }
        }
    }

    /**
     * Drops the view references so the destroyed view hierarchy is not held. homeFragment is found
     * again by its "HOME" tag in getHomeFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomNavigation = null
        navigationShadow = null
        homeFragment = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when no tab has been shown, so a later restore leaves currentFragmentType
        // null.
        outState.putParcelable(KEY_CURRENT_FRAGMENT_NAV, currentFragmentType)
    }

    override fun onResume() {
        super.onResume()
        restoreCurrentTab()
    }

    override fun allowsReviewPrompt(): Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        restoreCurrentTab()
    }

    /**
     * Shows the current tab again if no fragment is shown yet or a restore is pending.
     */
    private fun restoreCurrentTab() {
        // Does nothing while detached or hidden. A later onResume or onHiddenChanged(false)
        // performs the restore.
        if (!this.isAdded || this.isHidden) {
            return
        }

        // Example: after recreation with a saved PRIVATRA tab, currentFragment is non-null but
        // pendingRestore is true, so showTab(PRIVATRA) still runs once and the flag is cleared
        // first.
        if (currentFragment == null || pendingRestore) {
            pendingRestore = false
            showTab(currentFragmentType)
        }
    }

    /**
     * HOME and any other value return the home fragment. PRIVATRA always builds a new SDK fragment
     * after removing old ones, so callers wanting reuse must look it up by tag first, as showTab
     * does.
     */
    private fun createFragment(fe: FragmentEnum): Fragment {
        when (fe) {
            FragmentEnum.HOME -> {
                return getHomeFragment()
            }
            FragmentEnum.PRIVATRA -> {
                val fragmentTransaction = childFragmentManager.beginTransaction()

                // Remove any old blue code fragments
                for (fragment in childFragmentManager.fragments) {
                    if (fragment.tag == "PRIVATRA") {
                        // Clear the view model and destroy the old fragment before removing it
                        fragment.viewModelStore.clear()
                        fragment.onDestroy()
                        fragmentTransaction.remove(fragment)
                    }
                }

                // Runs synchronously so the stale fragments are gone before a new one is added
                // under the same "PRIVATRA" tag.
                fragmentTransaction.commitNowAllowingStateLoss()

                // Make sure the Privatra utility object is initialized before the SDK fragment is created
                PrivaTraUtil

                // The new fragment is added with an asynchronous commit under the "PRIVATRA" tag,
                // which showTab later uses to find, reuse or remove it.
                val privatraFragment = BCUiPrivatraFragment.createInstance()

                // Attach observer to Embedded Activity Life Cycle
                privatraFragment.lifecycle.addObserver(PrivaTraLifecycleObserver())

                childFragmentManager
                    .beginTransaction()
                    .add(ViewIds.fragment_home_container, privatraFragment, "PRIVATRA")
                    .commit()

                return privatraFragment
            }
            else -> {
                return getHomeFragment()
            }
        }
    }

    /**
     * Resolves the instance in this order: the cached field, then the fragment tagged "HOME", then
     * a new one. It adds to the container only when no "HOME" tag exists, and the arguments are
     * replaced on every call.
     */
    private fun getHomeFragment(): HomeFragment {
        if (homeFragment == null) {
            homeFragment = childFragmentManager.findFragmentByTag("HOME") as? HomeFragment ?: HomeFragment()
        }

        val fragment =
            childFragmentManager.findFragmentByTag("HOME")
        if (fragment == null) {
            childFragmentManager
                .beginTransaction()
                .add(ViewIds.fragment_home_container, homeFragment!!, "HOME")
                .commit()
        }

        val bundle = Bundle()
        // One-shot flag. A caller that sets syncInBackground to false before showing HOME passes
        // false once, and later calls pass true again.
        bundle.putBoolean("syncInBackground", syncInBackground)
        syncInBackground = true
        homeFragment!!.arguments = bundle
        return homeFragment as HomeFragment
    }

    /**
     * Locks on this fragment instance, so concurrent callers run the transaction and toolbar
     * updates one at a time.
     */
    @Synchronized
    fun showTab(fe: FragmentEnum?) {
        if (!this.isAdded) {
            return
        }

        // PRIVATRA is only honoured while embedded payment is available; any other value,
        // including null, resolves to HOME.
        var currFrag = if (fe == FragmentEnum.PRIVATRA &&
            PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable
        ) {
            FragmentEnum.PRIVATRA
        } else {
            FragmentEnum.HOME
        }

        // Only switch the child fragments while this fragment is resumed
        if (this.isResumed) {
            val activity = activity
            if (activity is BaseActivity) {
                activity.applyTheme(currFrag)
            }
            // When not resumed, no transaction runs and the type is left unchanged, but the
            // toolbar, title and menu steps below still run.
            currentFragmentType = currFrag

            val transaction = childFragmentManager.beginTransaction()

            var newFragment: Fragment?
            if (currFrag == FragmentEnum.PRIVATRA) {
                // Reuse an existing Privatra fragment instead of creating a new one
                val existingPrivaTraFragment =
                    childFragmentManager.findFragmentByTag("PRIVATRA")
                // Example: switching from HOME to PRIVATRA a second time reuses the tagged SDK
                // fragment if it is still attached, instead of calling createFragment, which would
                // remove and rebuild it.
                newFragment = if (existingPrivaTraFragment != null) {
                    existingPrivaTraFragment
                } else {
                    createFragment(currFrag)
                }
            } else {
                newFragment = createFragment(currFrag)
            }

            // first hide all fragments
            for (fragment in childFragmentManager.fragments) {
                // Everything except the target is hidden. Leaving PRIVATRA also removes the SDK
                // fragment, so returning to that tab creates a fresh one.
                if (fragment != newFragment) {
                    // The Privatra fragment is removed when leaving the Privatra tab, all others are hidden
                    if (currFrag != FragmentEnum.PRIVATRA && fragment.tag == "PRIVATRA") {
                        fragment.viewModelStore.clear()
                        fragment.onDestroy()
                        transaction.hide(fragment)
                        transaction.remove(fragment)
                    } else {
                        transaction.hide(fragment)
                    }
                }
            }

            // Executed synchronously, so currentFragment and the title logic below see the
            // committed state.
            transaction.show(newFragment).commitNowAllowingStateLoss()
            currentFragment = newFragment
        }

        // Branches on the requested fe rather than the resolved currFrag. A null request, such as
        // a restore with no saved type, takes the else branch, which applies a null theme and uses
        // the child's screen name as the title.
        when (fe) {
            FragmentEnum.PRIVATRA -> {
                (requireActivity() as HomeActivity).setToolbarVisible(false)
                (requireActivity() as BaseActivity).applyTheme(FragmentEnum.PRIVATRA)
            }
            FragmentEnum.HOME -> {
                (requireActivity() as HomeActivity).setToolbarVisible(true)
                (requireActivity() as BaseActivity).applyTheme(fe)

                // if we're in myCards -> label for action bar
                val hFrag = currentFragment
                // An expanded card item gets the screen name as its title and no icon. The
                // overview gets an empty title and the tinted logo icon.
                if (hFrag is HomeFragment && hFrag.homeViewModel.state.itemViewExpanded) {
                    requireActivity().title = getScreenName()
                    val ab = supportBar
                    ab?.setIcon(null)
                } else {
                    // if we're in "cards overview" -> set mobile logo in action bar
                    requireActivity().title = ""
                    val ab = supportBar
                    if (ab != null) {
                        val drawable = (activity as BaseActivity).getTintedDrawable(
                            resources,
                            DrawableResources.ic_mobile,
                            ColorRes2.colorToolbarForeground
                        )
                        ab.setIcon(drawable)
                    }
                }
            }
            else -> {
                (requireActivity() as HomeActivity).setToolbarVisible(true)
                (requireActivity() as BaseActivity).applyTheme(null)
                val hFrag = currentFragment
                val fragmentName =
                    if (hFrag != null && hFrag is BaseFragment) hFrag.getScreenName() else ""
                requireActivity().title = fragmentName
                val ab = supportBar
                ab?.setIcon(null)
            }
        }

        // Track cards overview display
        if (currentFragment is HomeFragment && !overviewTracked) {
            AdjustAnalytics.trackEvent(StringIds.event_card_overview)
            overviewTracked = true
        }

        updateMenuState()
    }

    /**
     * The listener is attached only in the available branch. The unavailable branch just hides the
     * bar and its shadow.
     */
    fun updateNavigationVisibility() {
        if (PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable) {
            bottomNavigation?.visibility = View.VISIBLE
            navigationShadow?.visibility = View.VISIBLE
            bottomNavigation?.setOnItemSelectedListener(navItemListener)
        } else {
            bottomNavigation?.visibility = View.GONE
            navigationShadow?.visibility = View.GONE
        }
    }

    private val navItemListener =
        NavigationBarView.OnItemSelectedListener { item ->
            val host = currentFragment
            // With no added child yet, the tap is shown as selected only if a restore is pending,
            // and no tab switch happens.
            if (host == null || !host.isAdded) {
                return@OnItemSelectedListener pendingRestore
            }

            pendingRestore = false

            when (item.itemId) {
                // Calls showTab, which runs updateMenuState and so re-selects the item with this
                // listener detached.
                ViewIds.menu_main_home -> {
                    showTab(FragmentEnum.HOME)
                }
                ViewIds.menu_main_payment -> {
                    if (PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable) {
                        showTab(FragmentEnum.PRIVATRA)
                    }
                }
            }

            return@OnItemSelectedListener true
        }

    fun updateMenuState() {
        // Requires an attached context. It is called at the end of showTab, which returns early
        // when this fragment is not added.
        val context = requireContext()
        val tint = ContextCompat.getColorStateList(
            context,
            if (currentFragmentType == FragmentEnum.PRIVATRA) ColorResources.menu_main_selector_privatra else ColorResources.menu_main_selector_mp
        )
        bottomNavigation?.itemTextColor = tint
        bottomNavigation?.itemIconTintList = tint

        //  Update content descriptions of tabs to include the selection state
        val menu = bottomNavigation?.menu

        // Home menu item
        val homeMenu = menu?.findItem(ViewIds.menu_main_home)
        // The selected tab gets its "selected" accessibility string, and the other tab keeps its
        // plain title.
        val homeMenuContentDescription = if (currentFragmentType == FragmentEnum.HOME) {
            StringResources.accessibility_home_tab_selected
        } else {
            StringResources.menu_home_title
        }
        homeMenu?.let { MenuItemCompat.setContentDescription(it, getString(homeMenuContentDescription)) }

        // Payment menu item
        val paymentMenu = menu?.findItem(ViewIds.menu_main_payment)
        // The payment item is hidden whenever embedded payment is unavailable, independently of
        // the bar visibility set in updateNavigationVisibility.
        paymentMenu?.isVisible = PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable
        val paymentMenuContentDescription = if (currentFragmentType == FragmentEnum.PRIVATRA) {
            StringResources.accessibility_payment_tab_selected
        } else {
            StringResources.menu_payment_title
        }
        paymentMenu?.let { MenuItemCompat.setContentDescription(it, getString(paymentMenuContentDescription)) }

        // set correct selected item when theme is redrawn (privatra / mobilepocket)
        // Remove listener to prevent recursion
        bottomNavigation?.setOnItemSelectedListener(null)
        // Setting selectedItemId would fire the item listener, which calls showTab and then this
        // method again. Detaching the listener first breaks that loop.
        bottomNavigation?.selectedItemId = if (currentFragmentType == FragmentEnum.PRIVATRA) {
            ViewIds.menu_main_payment
        } else {
            ViewIds.menu_main_home
        }
        bottomNavigation?.setOnItemSelectedListener(navItemListener)
    }

    /**
     * Returns the current child's screen name, or an empty string when the child is not a
     * BaseFragment or none is shown.
     */
    override fun getScreenName(): String =
        if (currentFragment is BaseFragment) (currentFragment as BaseFragment).getScreenName() else ""

    /**
     * Back presses are delegated only to an added BaseFragment child. Otherwise this returns false
     * without handling the press.
     */
    override fun onBackPressed(): Boolean =
        if (currentFragment?.isAdded == true && currentFragment is BaseFragment) {
            (currentFragment as BaseFragment).onBackPressed()
        } else {
            false
        }
}
