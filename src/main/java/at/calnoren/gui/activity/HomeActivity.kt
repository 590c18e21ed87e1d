/*
 * Hosts the drawer shell. onCreate wires the toolbar, drawer and back handling, and restores the
 * sections that a recreation left behind. It handles the launch intent only on a fresh start, and
 * it collects three configuration flows while the activity is started. showFragment is the single
 * path to every section: links, drawer items, selectFragment and goBack all go through it, and it
 * keeps currentFragment and the title in step. pendingSource carries a location permission request
 * across calls to onRequestPermissionsResult.
 */
package at.calnoren.gui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.calnoren.common.StringResources
import at.calnoren.data.entities.NavDrawerFragmentEnum
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.account.AccountDetailsFragment
import at.calnoren.gui.activity.account.ChooseAccountFragment
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.settings.InfoActivity
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.gui.activity.tabs.TabsFragment
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.pushwoosh.PushwooshUtils
import at.calnoren.utils.LocationPermissions
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The main shell: a navigation drawer around one section at a time (FragmentEnum), shown in
 * content_frame under the section's name. HOME and PRIVATRA are the two tabs of TabsFragment.
 */
class HomeActivity : BaseActivity() {

    /** Who asked for the last location permission request. */
    enum class Source { PUSHWOOSH }

    /**
     * Null until onCreate finds the drawer view; the drawer callbacks assume it is set.
     */
    var drawerLayout: DrawerLayout? = null
    /**
     * The section shown last; goBack and currentTab decide what to do from its type.
     */
    var currentFragment: Fragment? = null
    /**
     * The TabsFragment, either restored by tag or created by tabsFragment(), and reused rather
     * than rebuilt.
     */
    var tabsFragment: TabsFragment? = null
    /**
     * Set when location is requested for Pushwoosh. It stays set while a background prompt
     * follows, and it is cleared once that flow ends.
     */
    var pendingSource: Source? = null
    /**
     * Kept as a Lazy, so LocationPermissions is resolved on the first use of value.
     */
    internal val locationPermissions: Lazy<LocationPermissions> = inject()
    private val storage: AppPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)!!
        setupToolbar(this, toolbar, null, false)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 0))

        drawerLayout = findViewById(ViewIds.activity_main_drawer_layout)
        val navigationView = findViewById<NavigationView>(ViewIds.nav_view)!!
        navigationView.getHeaderView(0).setOnClickListener(ActionClickListener(this, 0))
        // Closes the drawer first and then acts on the item. Returning true marks the item as
        // selected.
        navigationView.setNavigationItemSelectedListener { item ->
            drawerLayout!!.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                ViewIds.nav_home -> showFragment(FragmentEnum.HOME, true)
                ViewIds.nav_account -> showFragment(FragmentEnum.ACCOUNT, true)
                ViewIds.nav_settings -> showFragment(FragmentEnum.SETTINGS, true)
                ViewIds.nav_about -> startActivity(Intent(this, InfoActivity::class.java))
                ViewIds.nav_help -> openHelpshift(false, true)
            }
            true
        }

        // Registering with this activity as owner keeps the callback active only while the
        // activity is started, and removes it on destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = goBack()
        })

        // After a recreation the fragment manager restored the sections already.
        tabsFragment = supportFragmentManager.findFragmentByTag(FragmentEnum.HOME.name) as TabsFragment?
        currentFragment = FragmentEnum.entries.firstNotNullOfOrNull { section ->
            supportFragmentManager.findFragmentByTag(section.name)?.takeUnless { it.isHidden }
        }
        // Only a fresh start handles the intent. After a recreation the restored fragments already
        // show what it asked for, and onNewIntent covers later intents.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        val configurations = RepoKoinComponent.configurationsRepo.value
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the three collectors on stop and launches them again on
            // each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null values are dropped, so the collector only sees a decided setting.
                launch { configurations.privatraEnabled.filterNotNull().collect(FragmentVisibilityCollector(this@HomeActivity)) }
                launch { configurations.offersSectionEnabled.collect(HomeRefreshCollector(this@HomeActivity)) }
                launch { configurations.geofenceEnabled.collect(PushwooshCollector(this@HomeActivity)) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent from here on.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // A link that arrived before login, or one that the splash had to prepare, is opened once
        // the user is in; the splash has done its preprocessing.
        storage.linkUrl?.let { url ->
            storage.linkUrl = null
            // linkUrl is cleared before the screen starts, so a later onResume does not open the
            // same link again.
            startActivity(Intent(this, UrlSchemeActivity::class.java).putExtra("PARAM_URL", url).putExtra("PARAM_PREPROCESSING_DONE", true))
        }
    }

    private fun handleIntent(intent: Intent) {
        // Defaults to true when the extra is missing. It is set on the tabs fragment before that
        // fragment is shown, and tabsFragment() creates the fragment if needed.
        tabsFragment().syncInBackground = intent.getBooleanExtra("syncInBackground", true)
        // The section is read only for deep links. An ordinal out of range gives null, so
        // SELECT_FRAGMENT = 99 falls back to HOME, as does a missing extra.
        val selected = if (intent.getBooleanExtra("PARAM_HANDLE_DEEP_LINK", false)) {
            FragmentEnum.entries.getOrNull(intent.getIntExtra("SELECT_FRAGMENT", FragmentEnum.HOME.ordinal))
        } else null
        showFragment(selected ?: FragmentEnum.HOME, false)

        // The shared element screen works on the link's share token; a link without one opens home.
        val shareToken = intent.getStringExtra("PARAM_ADDCATALOGELEMENT_VIASHARE_TOKEN")
        // Needs both a token and one of the two flags; the token alone, or a flag alone, opens
        // nothing.
        if (shareToken != null && (intent.getBooleanExtra("PARAM_ADDCATALOGELEMENT_VIASHARE", false) ||
                intent.getBooleanExtra("PARAM_SHOW_SHARE", false))
        ) {
            startActivity(Intent(this, SharedCatalogElementActivity::class.java).putExtra("PARAM_SHARETOKEN", shareToken))
        }
    }

    /**
     * Creates TabsFragment on first need and keeps it, so handleIntent and showFragment share one
     * instance.
     */
    private fun tabsFragment(): TabsFragment = tabsFragment ?: TabsFragment().also { tabsFragment = it }

    /** The tab shown inside TabsFragment, null while another section is shown. */
    fun currentTab(): FragmentEnum? =
        if (currentFragment is TabsFragment) tabsFragment?.currentFragmentType ?: FragmentEnum.HOME else null

    /**
     * Shows a section; HOME and PRIVATRA show TabsFragment on that tab. [fromDrawer] is false
     * when a link or a screen asks for the section.
     */
    fun showFragment(fragmentEnum: FragmentEnum, fromDrawer: Boolean) {
        // PRIVATRA is a tab inside the HOME section, so both look up and show the fragment tagged
        // HOME.
        val section = if (fragmentEnum == FragmentEnum.PRIVATRA) FragmentEnum.HOME else fragmentEnum
        // An existing fragment with the section's tag is reused; only a missing one is built anew.
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(section.name) ?: when (section) {
            // The account screen is chosen only when it is first built; a reused one stays as it
            // was, even if the username has changed since.
            FragmentEnum.ACCOUNT ->
                // An anonymous session (every start signs in) has no account name.
                if (storage.getUsername().isNotEmpty()) AccountDetailsFragment() else ChooseAccountFragment()
            FragmentEnum.SETTINGS -> SettingsFragment()
            else -> tabsFragment()
        }
        // ShowFragmentAction gets this holder and may fill it. If the holder stays empty, the
        // title comes from the string resources below.
        val screenName = Ref.ObjectRef<String?>()
        ShowFragmentAction(this, section, fragment, screenName).invoke()
        currentFragment = fragment
        // The requested tab, HOME or PRIVATRA, is stored before showTab so that currentTab reports
        // it.
        if (section == FragmentEnum.HOME) {
            val tabs = fragment as TabsFragment
            tabs.currentFragmentType = fragmentEnum
            tabs.showTab(fragmentEnum)
        } else {
            // The other sections reset the theme and bring the toolbar back in case it was hidden.
            applyTheme(null)
            setToolbarVisible(true)
        }
        // The other sections take the drawer entry's title (a fragment's default screen name is its class name).
        title = screenName.element ?: getString(if (section == FragmentEnum.ACCOUNT) StringResources.account_title else StringResources.menu_settings_title)
        // For drawer selections the item listener has already closed the drawer, so only the other
        // callers close it here.
        if (!fromDrawer) drawerLayout?.closeDrawer(GravityCompat.START)
    }

    /** A section as the old drawer's screens name it: cards are the home tab, payment its payment tab. */
    fun selectFragment(section: NavDrawerFragmentEnum) = showFragment(
        when (section) {
            // Always called with fromDrawer false, so the drawer is closed afterwards. Any section
            // other than the three listed opens HOME.
            NavDrawerFragmentEnum.ACCOUNT -> FragmentEnum.ACCOUNT
            NavDrawerFragmentEnum.SETTINGS -> FragmentEnum.SETTINGS
            NavDrawerFragmentEnum.PAYMENT -> FragmentEnum.PRIVATRA
            else -> FragmentEnum.HOME
        }, false
    )

    fun setToolbarVisible(visible: Boolean) {
        // Hides both the action bar and the toolbar view; with GONE, the view leaves no space
        // behind.
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
        toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Redraws the shell after the settings changed: bottom navigation, menu and title. */
    fun refreshPage(invalidateMenu: Boolean) {
        // Skipped while the tabs fragment is missing or not yet added.
        tabsFragment?.takeIf { it.isAdded }?.updateNavigationVisibility()
        if (invalidateMenu) invalidateOptionsMenu()
    }

    private fun goBack() {
        val fragment = currentFragment
        // The cases are checked in order: an open drawer closes, then a BaseFragment may handle
        // back itself, then any non-tab section returns to HOME, and from the tabs the activity
        // finishes. From Settings, one back goes to HOME and a second one finishes, unless the
        // tabs handle it.
        when {
            drawerLayout?.isDrawerOpen(GravityCompat.START) == true -> drawerLayout!!.closeDrawer(GravityCompat.START)
            fragment is BaseFragment && fragment.isAdded && fragment.onBackPressed() -> Unit
            fragment !is TabsFragment -> showFragment(FragmentEnum.HOME, false)
            else -> finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results that follow a Pushwoosh location request are acted on; other results go
        // only to the base class.
        if (pendingSource == Source.PUSHWOOSH) {
            // Foreground location first; the background prompt follows when it is still due.
            if (requestCode == 1 && locationPermissions.value.needsBackgroundPrompt()) {
                // Returns with pendingSource still set, so the result of the background prompt
                // comes back through this branch.
                locationPermissions.value.requestBackgroundLocation(this)
                return
            }
            // Cleared before registering, so a later unrelated result does nothing. Registration
            // also waits for PushwooshUtils.isLocationReady.
            pendingSource = null
            if (PushwooshUtils.isLocationReady()) PushwooshUtils.registerPushwoosh()
        }
    }
}
