/*
 * Shows the home catalog of cards and insurances as a list, with a bottom sheet items view over
 * it, pull-to-refresh and a toolbar menu with close, add and search items. onCreate registers the
 * result launchers and reads the sync argument. onCreateView inflates the binding, builds the
 * adapter, wires the bottom sheet behavior and subscribes observer objects to the LiveData of both
 * view models. onResume then picks between a local reload and a sync. The sheet callback keeps
 * homeViewModel.state.itemViewExpanded in step with the sheet, and that flag drives the toolbar
 * title and icon, the close and search items, the screen name and back handling. binding is only
 * set between onCreateView and onDestroyView, so callbacks that can fire outside that window
 * return early when it is null.
 */
package at.calnoren.gui.activity.home

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import at.calnoren.common.R as CommonR
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.card.createedit.ActionObserver
import at.calnoren.gui.activity.card.createedit.CardEditObserver
import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity
import at.calnoren.gui.activity.card.createedit.ClickHandler
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter2
import at.calnoren.gui.widget.MPBottomSheetBehavior
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.CatalogElementListBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.progress.ProgressHandler
import at.calnoren.utils.ListScrollListener

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

import java.util.Date

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; catalogElementSearchEmptyState
     * dereferences it with !!, so it may only be read while the view exists.
     */
    var binding: CatalogElementListBinding? = null
    /**
     * Assigned in onCreateView, and a new CatalogElementListAdapter2 is built each time the view
     * is recreated.
     */
    lateinit var catalogElementListAdapter: CatalogElementListAdapter
    /**
     * Each launcher is registered in onCreate, because activity-result launchers must be
     * registered before the fragment reaches the started state.
     */
    var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Any result from the launched activity, whatever its result code, reloads the catalog
     * elements.
     */
    var intentLauncher: ActivityResultLauncher<Intent>? = null
    var storeFinderLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Tinted in onCreateView and shown as the toolbar icon only while the sheet is not expanded
     * and search is iconified.
     */
    lateinit var mpLogo: Drawable
    val cardViewModel: CatalogElementsViewModel by viewModel()
    /** The card view model under the name the observers and the home refresh use. */
    val viewModel: CatalogElementsViewModel
        get() = cardViewModel
    val homeViewModel: HomeViewModel by viewModel()
    override fun allowsReviewPrompt() = false
    /**
     * Taken from the bottom view's CoordinatorLayout params in onCreateView; it stays null until
     * then, so every use goes through ?.
     */
    var bottomSheetBehavior: MPBottomSheetBehavior<View>? = null
    /**
     * The menu items are kept from onCreateMenu so other code can toggle them; they are null until
     * the menu has been created.
     */
    var addMenuItem: MenuItem? = null
    var searchMenuItem: MenuItem? = null
    var closeMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    /**
     * Holds a restored sheet state from savedInstanceState until onCreateView applies it, and is
     * then reset to null.
     */
    private var bottomSheetState: Int? = null
    var cardType: MPCCardType? = null
    /**
     * Starts from the KEY_SYNC_IN_BACKGROUND argument and becomes false after the first onResume,
     * so only that first resume can pass true to syncCatalogElements.
     */
    private var isUserInitiatedRefresh = true

    /** The empty state shown when a search finds nothing. */
    val catalogElementSearchEmptyState: View
        get() = binding!!.includedBinding.root

    private val progressHandler: ProgressHandler by inject { parametersOf(this) }

    /**
     * Scrolling the list asks homeViewModel to refresh; the sheet callback sets its halfExpanded
     * flag once the sheet reaches half expanded.
     */
    private val scrollListener = ListScrollListener { homeViewModel.refresh() }

    private val bottomSheetCallback: MPBottomSheetBehavior.BottomSheetCallback = object : MPBottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {
            // Slide events after onDestroyView find binding null and are ignored.
            val localBinding = binding ?: return
            localBinding.bottomView.onSheetSlide(slideOffset)
        }

        override fun onStateChanged(view: View, newState: Int) {
            val localBinding = binding ?: return

            // The sheet can't be hidden while it is being dragged
            bottomSheetBehavior?.isHideable = newState != STATE_DRAGGING

            // Only resting states are forwarded to the items view; dragging and settling are not.
            if (newState == STATE_EXPANDED || newState == STATE_COLLAPSED || newState == STATE_HIDDEN || newState == STATE_HALF_EXPANDED) {
                localBinding.bottomView.onSheetStateChanged(newState)
            }
            if (newState == STATE_HALF_EXPANDED) {
                scrollListener.halfExpanded = true
            }

            // The overview (the expanded items view) is visible exactly when the sheet is fully
            // expanded. refreshVisibility runs only when that flag actually changes.
            val expanded = newState == STATE_EXPANDED
            val state = homeViewModel.state
            if (state.itemViewExpanded != expanded) {
                state.itemViewExpanded = expanded
                homeViewModel.refreshVisibility()
            }
            // When the overview is expanded or the search view is open, the toolbar shows the
            // screen title (the offers title when expanded) and no icon; otherwise it shows the
            // logo with an empty title.
            val fragmentTitle = getScreenName()
            if (homeViewModel.state.itemViewExpanded || searchView != null && !searchView!!.isIconified) {
                supportBar?.setIcon(null)
                supportBar?.title = fragmentTitle
            } else {
                supportBar?.setIcon(mpLogo)
                supportBar?.title = ""
            }
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Skips inflating when the fragment is no longer attached, since resources and
            // requireActivity would fail.
            if (!isAdded) {
                return
            }
            menuInflater.inflate(R.menu.menu_catalog_element, menu)

            menu.findItem(R.id.menu_catalog_element_action_close).let { item ->
                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_menu_close, CommonR.color.colorToolbarForeground)
                // The close item is visible only while the overview is expanded, and selecting it
                // drops the sheet back to half expanded.
                item.isVisible = homeViewModel.state.itemViewExpanded
                closeMenuItem = item
            }

            menu.findItem(R.id.menu_catalog_element_action_add).let { item ->
                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_actionbar_plus, CommonR.color.colorToolbarForeground)
                // A null value counts as hidden.
                item.isVisible = homeViewModel.toolbarVisible.value == true
                addMenuItem = item
            }

            menu.findItem(R.id.menu_catalog_element_action_search).let { item ->
                searchView = item.actionView as SearchView
                val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                // The searchable configuration is looked up for the hosting activity's component.
                searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
                searchView!!.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.setTextAppearance(R.style.AvertaLightLabel)
                searchView!!.setOnQueryTextListener(HomeSearchQueryListener(this@HomeFragment))
                searchView!!.setOnSearchClickListener(ClickHandler(this@HomeFragment, 1))
                searchView!!.setOnCloseListener(HomeCallbackAdapter(this@HomeFragment))

                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_actionbar_search, CommonR.color.colorToolbarForeground)
                // Search is offered only above 4 elements and only while the overview is
                // collapsed: 5 elements show it, 4 hide it, and an expanded overview hides it at
                // any count.
                item.isVisible = homeViewModel.state.let { it.catalogElementsCount > 4 && !it.itemViewExpanded }
                searchMenuItem = item
            }
        }

        // Returns true for close and add, and false for anything else so that other menu providers
        // or the activity can handle the item.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when {
                menuItem.itemId == R.id.menu_catalog_element_action_close -> {
                    bottomSheetBehavior?.setState(STATE_HALF_EXPANDED)
                    return true
                }
                menuItem.itemId == R.id.menu_catalog_element_action_add -> {
                    // The item stays disabled until onResume re-enables it, so a second tap before
                    // the retailer chooser opens cannot launch it again.
                    menuItem.isEnabled = false
                    intentLauncher?.launch(Intent(activity, ChooseRetailerActivity::class.java))
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The permission result is handed to CardEditResultCallback together with this fragment.
        requestPermissionLauncher =
            registerForActivityResult(RequestPermission(), CardEditResultCallback(this))
        intentLauncher = registerForActivityResult(StartActivityForResult()) { cardViewModel.reloadCatalogElements() }
        storeFinderLauncher = registerForActivityResult(StartActivityForResult()) { cardViewModel.reloadCatalogElements() }
        // With no arguments, or no value under the key, this defaults to true.
        isUserInitiatedRefresh = arguments?.getBoolean(KEY_SYNC_IN_BACKGROUND, true) ?: true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment returns binding.root and the
        // framework attaches it.
        val binding: CatalogElementListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        this.binding = binding
        var recyclerViewState: Parcelable? = null
        if (savedInstanceState != null) {
            bottomSheetState = savedInstanceState.getInt(BOTTOMSHEET_STATE)
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the deprecated untyped one.
            recyclerViewState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(CATALOG_ELEMENT_LIST_STATE, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(CATALOG_ELEMENT_LIST_STATE)
            }
        }

        // Clicks are routed by element type: a card goes to openCardLiveData, an insurance to
        // openInsuranceLiveData, and any other element is ignored. The observers registered below
        // act on these values.
        catalogElementListAdapter = CatalogElementListAdapter2(
            object : CatalogElementListAdapter.OnCatalogElementClickListener {
                override fun onElementClick(element: MPCCatalogElement) {
                    val viewModel = cardViewModel
                    if (element is MPCCard) {
                        viewModel.openCardLiveData.postValue(element)
                        return
                    }
                    if (element is MPCInsurance) {
                        viewModel.openInsuranceLiveData.postValue(element)
                    }
                }
            })

        val activity = activity as BaseActivity
        mpLogo = activity.getTintedDrawable(resources, R.drawable.ic_mobile, CommonR.color.colorToolbarForeground)!!
        // When the overview is already expanded, the icon is left for the sheet callback to
        // manage.
        if (!homeViewModel.state.itemViewExpanded) {
            supportBar?.setIcon(mpLogo)
        }

        binding.apply {
            // Pull-to-refresh always syncs with false, unlike onResume, which passes
            // isUserInitiatedRefresh.
            refreshLayout.setOnRefreshListener { cardViewModel.syncCatalogElements(false) }
            with(recyclerView) {
                adapter = catalogElementListAdapter
                // Reapplies the scroll position saved in onSaveInstanceState; with nothing saved,
                // the list is left as it is.
                recyclerViewState?.let { layoutManager?.onRestoreInstanceState(it) }
                addOnScrollListener(scrollListener)
                setOnTouchListener(CollapseOnTouchListener(this@HomeFragment))
            }

            // The empty-state button opens the retailer chooser with the current filter query as
            // search text, or "" when no filter is set.
            includedBinding.actionButton.setOnClickListener {
                intentLauncher?.launch(Intent(activity, ChooseRetailerActivity::class.java)
                    .putExtra("PARAM_SEARCH_TEXT", cardViewModel.filterQuery ?: ""))
            }

            // The items view gets the child fragment manager, so the fragments it hosts are owned
            // by this fragment.
            bottomView.fragmentManager = childFragmentManager
            bottomView.onSheetSlide(MID_PERCENTAGE)
            // The collection runs in the view lifecycle scope and stops when the view is
            // destroyed. A null flow means nothing is collected.
            viewLifecycleOwner.lifecycleScope.launch {
                bottomView.getItemsFlow()?.collect { hasAny ->
                    homeViewModel.setHasItems(hasAny)
                }
            }

            emptyStateView.setViewModels(cardViewModel)
            emptyStateView.setItemsView(bottomView)

            // Bottom sheet
            val layoutParams = bottomView.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            bottomSheetBehavior = layoutParams.behavior as? MPBottomSheetBehavior<View>
                ?: throw IllegalArgumentException("The view is not associated with MPBottomSheetBehavior")
            bottomSheetBehavior?.let { behavior ->
                behavior.isHideable = true
                // Same 0.23 as the initial slide offset given to the items view above.
                behavior.midPercentage = MID_PERCENTAGE
                behavior.callback = bottomSheetCallback
                // A restored state applies once; otherwise the sheet rests half expanded.
                behavior.setState(bottomSheetState ?: STATE_HALF_EXPANDED)
                bottomSheetState = null
                // Posted so it runs after the items view has been laid out.
                bottomView.post(HomeDispatchRunnable(0, binding, behavior))
                // The specials link (HomeActivity's PARAM_OPEN_SPECIALS) opens home on its offers.
                if (savedInstanceState == null && requireActivity().intent.getBooleanExtra("PARAM_OPEN_SPECIALS", false)) {
                    bottomView.post { behavior.setState(STATE_EXPANDED) }
                }
            }
        }

        // Card View Model
        cardViewModel.apply {
            // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and registered anew with the next view.
            catalogElementsLiveData.observe(viewLifecycleOwner, CatalogElementsObserver(this@HomeFragment))
            filteredElementsLiveData.observe(viewLifecycleOwner, CatalogElementsObserver2(this@HomeFragment, this))
            openCardLiveData.observe(viewLifecycleOwner, CardResultObserver(this@HomeFragment, this))
            openInsuranceLiveData.observe(viewLifecycleOwner, InsuranceResultObserver(this@HomeFragment, this))
            selectedCardType.observe(viewLifecycleOwner, CardTypeObserver(this@HomeFragment, this))
            insuranceTypeLiveData.observe(viewLifecycleOwner, InsuranceTypeObserver(this@HomeFragment, this))
            catalogTypesLiveData.observe(viewLifecycleOwner, FeaturedTypesObserver(this@HomeFragment))
            badgeCountLiveData.observe(viewLifecycleOwner, ScrollToLastObserver(this@HomeFragment, this))
            lastSearchQuery.observe(viewLifecycleOwner, SearchScrollOrNavObserver(this@HomeFragment, this, 0))
            error.observe(viewLifecycleOwner, ErrorObserver(this@HomeFragment, this))
            showUpgradeEvent.observe(viewLifecycleOwner, CardEditObserver(this@HomeFragment, 1))
            val refreshStart = RefreshStartObserver(this@HomeFragment)
            val refreshEnd = RefreshOrNotificationObserver(this@HomeFragment, 0)
            // A loading value of true goes to the start observer, while false or null goes to the
            // end observer.
            isLoadingLiveData.observe(viewLifecycleOwner) { loading ->
                if (loading == true) refreshStart.onChanged(loading) else refreshEnd.onChanged(loading)
            }
        }

        // Home View Model
        homeViewModel.apply {
            emptyVisible.observe(viewLifecycleOwner, ProgressVisibilityObserver(this@HomeFragment))
            placeholderVisible.observe(viewLifecycleOwner, EmptyStateVisibilityObserver(this@HomeFragment))
            lockedVisible.observe(viewLifecycleOwner, RefreshEnabledObserver(this@HomeFragment))
            // lockedVisible feeds two observers, and both run on each change.
            lockedVisible.observe(viewLifecycleOwner, OptionsMenuObserver(this@HomeFragment))
            limitReachedVisible.observe(viewLifecycleOwner, ExtraMenuObserver(this@HomeFragment))
            toolbarVisible.observe(viewLifecycleOwner, AddMenuObserver(this@HomeFragment))
            collapseEvent.observe(viewLifecycleOwner, ActionObserver(this@HomeFragment, 1))
        }

        return binding.root
    }

    override fun onDestroy() {
        // The filter is cleared whenever the fragment itself is destroyed, which happens after
        // onDestroyView.
        cardViewModel.clearFilter()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the sheet callback and onSaveInstanceState see that the view
        // is gone.
        binding = null
    }

    /**
     * While hidden, the fragment contributes no menu items. On being shown again, it runs onResume
     * for screen tracking and the reload or sync, and then adds the menu provider back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val menuProvider = menuProvider
        if (hidden) {
            requireActivity().removeMenuProvider(menuProvider)
        } else {
            onResume()
            requireActivity().addMenuProvider(menuProvider)
        }
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked only while the fragment is visible, since onResume also runs for
        // hidden fragments.
        if (!isHidden) {
            mainRepo.trackScreen(ScreenName.HomeScreen.instance)
        }

        homeViewModel.refreshVisibility()
        cardViewModel.apply {
            // Within a day of the last sync the cards come from the local store. 86_400_000 ms is
            // 24 × 60 × 60 × 1000. Otherwise, and on the first resume, they are synced.
            if (!isUserInitiatedRefresh && lastSyncTime >= Date().time - 86_400_000) {
                reloadCatalogElements()
            } else {
                syncCatalogElements(isUserInitiatedRefresh)
            }
            isUserInitiatedRefresh = false
        }
        // Re-enables the add item that onMenuItemSelected disabled before launching the chooser.
        addMenuItem?.isEnabled = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no behavior, for example before the view exists, half expanded is saved. Transient
        // states such as dragging or settling are saved as half expanded, so a restore always
        // lands on a resting state.
        val state = bottomSheetBehavior?.currentState ?: STATE_HALF_EXPANDED
        val saveState = when {
            state == STATE_EXPANDED || state == STATE_COLLAPSED || state == STATE_HIDDEN || state == STATE_HALF_EXPANDED -> {
                state
            }
            else -> STATE_HALF_EXPANDED
        }
        outState.putInt(BOTTOMSHEET_STATE, saveState)
        val layoutManager = binding?.recyclerView?.layoutManager
        // With no view or layout manager this stores null, and onCreateView's let then skips the
        // restore.
        outState.putParcelable(CATALOG_ELEMENT_LIST_STATE, layoutManager?.onSaveInstanceState())
    }

    override fun getScreenName(): String {
        val titleId = when {
            // The title follows the overview: the offers title while it is expanded, the home
            // title otherwise.
            homeViewModel.state.itemViewExpanded -> CommonR.string.offers_widget_title
            else -> CommonR.string.menu_home_title
        }
        return getString(titleId)
    }

    /**
     * Back first closes an open search and clears its filter, then collapses an expanded overview.
     * Otherwise it returns false so the caller handles back.
     */
    override fun onBackPressed(): Boolean {
        return when {
            homeViewModel.state.searchActive && searchView != null && !searchView!!.isIconified -> {
                searchView!!.onActionViewCollapsed()
                cardViewModel.clearFilter()
                return true
            }
            homeViewModel.state.itemViewExpanded -> {
                bottomSheetBehavior?.setState(STATE_HALF_EXPANDED)
                return true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isHidden) {
            // A fragment created hidden gets its menu provider later, from onHiddenChanged.
            requireActivity().addMenuProvider(menuProvider)
        }
    }

    companion object {
        /**
         * Argument key read in onCreate, where a missing value counts as true.
         */
        const val KEY_SYNC_IN_BACKGROUND = "syncInBackground"
        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreateView.
         */
        private const val BOTTOMSHEET_STATE = "BOTTOMSHEET_STATE"
        private const val CATALOG_ELEMENT_LIST_STATE = "CATALOG_ELEMENT_LIST_STATE"
        /**
         * Also the initial slide offset given to the items view.
         */
        private const val MID_PERCENTAGE = 0.23f
    }
}
