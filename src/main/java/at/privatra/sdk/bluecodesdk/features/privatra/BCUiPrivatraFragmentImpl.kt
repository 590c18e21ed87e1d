/*
 * Hosts the SDK screen inside the host activity. onCreate registers the injected services as
 * lifecycle observers, and onDestroy removes the same six. Each time the view is created, its
 * visibility is tied to a flow from the view-state repository, and MainFragment is placed into the
 * container. Hiding a fragment does not move its lifecycle, so onHiddenChanged forwards hide and
 * show to the services by hand. Optional menu items travel from createInstance through the
 * arguments bundle to the view model.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.features.main.MainFragment
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.injection.get
import at.privatra.sdk.bluecodesdk.injection.inject
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.privatra.sdk.token.BCCardMenuSectionItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference

internal class BCUiPrivatraFragmentImpl : BCUiPrivatraFragment(), KoinComponent {

    private val viewModel by viewModel<BCUiPrivatraViewModel>()

    /**
     * Services resolved with parametersOf(this) receive this fragment as a construction parameter,
     * while the observers and repositories below are resolved without one.
     */
    private val permissionService: PermissionService by inject { parametersOf(this) }
    private val statusBarColorManager: StatusBarColorManager by inject { parametersOf(this) }
    private val screenProtectionService: ScreenProtectionService by inject { parametersOf(this) }
    private val localeProvider: LocaleProvider by inject { parametersOf(this) }
    private val appLifecycleObserver: AppLifecycleObserver by inject()
    private val viewLifecycleObserver: ViewLifecycleObserver by inject()
    private val viewStateRepository: ViewStateRepository by inject()
    internal val uiStateRepository: UiStateRepository by inject()
    private val screenBrightnessService: ScreenBrightnessService by inject { parametersOf(this) }

    override fun onBackPressed(): Boolean {
        return true // intercept back press
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        get<AppNetworkObserver>() // init network observer
        super.onCreate(savedInstanceState)

        // Held weakly, so the shared holder does not keep a destroyed activity in memory; if the
        // fragment is not attached, the reference wraps null.
        DependencyProvider.activity = WeakReference(activity)

        // The color is captured only while nothing is stored, so a later instance keeps the first
        // captured value rather than one the manager may already have changed.
        if (StatusBarColorManager.rollbackColor == null) {
            StatusBarColorManager.rollbackColor = activity?.window?.statusBarColor
        }

        // The same six observers are removed in onDestroy, so each registration here needs a
        // matching removal there.
        lifecycle.addObserver(statusBarColorManager)
        lifecycle.addObserver(localeProvider)
        lifecycle.addObserver(appLifecycleObserver)
        lifecycle.addObserver(viewLifecycleObserver)
        lifecycle.addObserver(screenBrightnessService)
        lifecycle.addObserver(screenProtectionService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bcui_fragment_privatra, container, false)
            .apply {
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                // Removed while still attached: the view leaves the window before onDestroyView,
                // and a detached view no longer reaches the window's observer that holds the
                // listener.
                doOnAttach { attached ->
                    attached.doOnDetach { it.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener) }
                }
            }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(statusBarColorManager)
        lifecycle.removeObserver(localeProvider)
        lifecycle.removeObserver(appLifecycleObserver)
        lifecycle.removeObserver(viewLifecycleObserver)
        lifecycle.removeObserver(screenBrightnessService)
        lifecycle.removeObserver(screenProtectionService)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only these three get pause and resume calls, while the three observers below receive the
        // hidden flag directly.
        if (hidden) {
            statusBarColorManager.onPause(this)
            localeProvider.onPause(this)
            screenBrightnessService.onPause(this)
        } else {
            statusBarColorManager.onResume(this)
            localeProvider.onResume(this)
            screenBrightnessService.onResume(this)
        }

        appLifecycleObserver.onHiddenChanged(hidden)
        viewLifecycleObserver.onHiddenChanged(hidden)
        screenProtectionService.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The permission service is handed over before initialize runs, so it is in place for
        // anything initialize triggers.
        viewModel.initPermissionService(permissionService)
        viewLifecycleObserver.init(view)

        // Collection runs until this view is destroyed, so it never outlives the view it updates.
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is keyed by the id of the inflated layout root.
            val bcuiActiveState = viewStateRepository.getViewState(view.id)
            bcuiActiveState.collect(ViewVisibilityCollector(view))
        }

        // Without arguments, for example when createInstance got null, initialize is not called at
        // all.
        arguments?.let { args ->
            viewModel.initialize(
                cardMenuSectionItems = args.getParcelableArrayList<BCCardMenuSectionItem>(
                    MENU_ITEMS
                )
            )
        }


        // Runs on every view creation, so a recreated view gets a fresh MainFragment. If state was
        // already saved, the commit still goes through, but the change may be missing after a
        // restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, MainFragment.createInstance())
            .commitAllowingStateLoss()
    }


    /**
     * A single instance, so the listener removed on detach is the one added in onCreateView.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        DisplayConfigLayoutListener(this)


    companion object {
        // Key under which createInstance stores the menu items and onViewCreated reads them back.
        private const val MENU_ITEMS = "EXTRA_MENU_ITEMS"
        // A null list leaves arguments unset; a list, even an empty one, is stored.
        fun createInstance(menuItems: List<BCCardMenuSectionItem>? = null): BCUiPrivatraFragment {
            return BCUiPrivatraFragmentImpl().apply {
                menuItems?.let {
                    arguments = Bundle(1).apply {
                        // The items are copied into an ArrayList because putParcelableArrayList
                        // only accepts that type.
                        val itemsList = ArrayList<BCCardMenuSectionItem>(menuItems)
                        putParcelableArrayList(MENU_ITEMS, itemsList)
                    }
                }
            }
        }
    }
}
