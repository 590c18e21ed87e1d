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
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import at.calnoren.common.R as CommonR
import at.calnoren.data.extension.createPlaceholderElement
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.card.createedit.AddCatalogElementObserver
import at.calnoren.gui.activity.card.createedit.AddCouponObserver
import at.calnoren.gui.activity.card.createedit.ItemsViewListener
import at.calnoren.gui.activity.card.createedit.SearchOpenClickListener
import at.calnoren.gui.activity.card.createedit.ToolbarTitleVisibleObserver
import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderResultCallback
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementViewHolder
import at.calnoren.gui.activity.home.item.ItemsActionClickListener
import at.calnoren.gui.widget.MPBottomSheetBehavior
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.FragmentHomeBinding
import at.calnoren.mpanalytics.AnalyticsScreen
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

    var binding: FragmentHomeBinding? = null
    lateinit var catalogElementListAdapter: CatalogElementListAdapter
    private var emptyStateLayout: FrameLayout? = null
    var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    var intentLauncher: ActivityResultLauncher<Intent>? = null
    var storeFinderLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var mpLogo: Drawable
    val cardViewModel: CatalogElementsViewModel by viewModel()
    val homeViewModel: HomeViewModel by viewModel()
    override fun allowsReviewPrompt() = false
    private var bottomSheetBehavior: MPBottomSheetBehavior<View>? = null
    var addMenuItem: MenuItem? = null
    var searchMenuItem: MenuItem? = null
    var closeMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    private var bottomSheetState: Int? = null
    var cardType: MPCCardType? = null

    private val progressHandler: ProgressHandler by inject { parametersOf(this) }

    private val scrollListener = ListScrollListener(at.privatra.sdk.bluecodesdk.features.webview.alipay.d(this, 3))

    private val bottomSheetCallback: MPBottomSheetBehavior.BottomSheetCallback = object : MPBottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {
            // The sheet can call back after onDestroyView has cleared binding; such calls are
            // ignored.
            val localBinding = binding ?: return
            localBinding.itemsView.setSlideOffset(slideOffset)
        }

        override fun onStateChanged(view: View, newState: Int) {
            val localBinding = binding ?: return

            // The sheet can't be hidden while it is being dragged
            bottomSheetBehavior?.isHideable = newState != STATE_DRAGGING

            // Only resting states reach the items view; dragging and settling do not.
            if (newState == STATE_EXPANDED || newState == STATE_COLLAPSED || newState == STATE_HIDDEN || newState == STATE_HALF_EXPANDED) {
                localBinding.itemsView.setSheetState(newState)
            }
            // This callback only ever sets halfExpanded to true, never back to false.
            if (newState == STATE_HALF_EXPANDED) {
                scrollListener.halfExpanded = true
            }

            // The overview is visible exactly when the sheet is fully expanded. updateState runs
            // only when that flag actually changes.
            val expanded = newState == STATE_EXPANDED
            val state = homeViewModel.state
            if (state.isOverviewVisible != expanded) {
                state.isOverviewVisible = expanded
                homeViewModel.updateState()
            }
            val fragmentTitle = getScreenName()
            // The title text replaces the logo while the overview is shown or the search field is
            // open. Otherwise the logo shows with an empty title.
            if (homeViewModel.state.isOverviewVisible || searchView != null && !searchView!!.isIconified) {
                getSupportBar()?.setIcon(null)
                getSupportBar()?.title = fragmentTitle
            } else {
                getSupportBar()?.setIcon(mpLogo)
                getSupportBar()?.title = ""
            }
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Without a host, resources and requireActivity would throw, so nothing is inflated.
            if (!isAdded) {
                return
            }
            menuInflater.inflate(R.menu.menu_catalog_element, menu)

            menu.findItem(R.id.menu_catalog_element_action_close).let { item ->
                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_menu_close, CommonR.attr.colorToolbarForeground)
                // Close is offered only while the overview is shown.
                item.isVisible = homeViewModel.state.isOverviewVisible
                closeMenuItem = item
            }

            menu.findItem(R.id.menu_catalog_element_action_add).let { item ->
                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_actionbar_plus, CommonR.attr.colorToolbarForeground)
                // A null value of addItemVisible counts as hidden.
                item.isVisible = homeViewModel.addItemVisible.value == true
                addMenuItem = item
            }

            menu.findItem(R.id.menu_catalog_element_action_search).let { item ->
                searchView = item.actionView as SearchView
                val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
                (searchView!!.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)).setTextAppearance(R.style.AvertaLightLabel)
                searchView!!.setOnQueryTextListener(SearchQueryListener(this@HomeFragment))
                searchView!!.setOnSearchClickListener(SearchOpenClickListener(this@HomeFragment, 1))
                searchView!!.setOnCloseListener(SearchCloseListener(this@HomeFragment))

                val activity = activity as BaseActivity
                item.icon = activity.getTintedDrawable(resources, R.drawable.ic_actionbar_search, CommonR.attr.colorToolbarForeground)
                // Search is shown only for more than 4 elements, for example 5 or more, and never
                // while the overview is visible.
                item.isVisible = homeViewModel.state.let { it.catalogElementCount > 4 && !it.isOverviewVisible }
                searchMenuItem = item
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when {
                menuItem.itemId == R.id.menu_catalog_element_action_close -> {
                    homeViewModel.closeOverview()
                    return true
                }
                menuItem.itemId == R.id.menu_catalog_element_action_add -> {
                    // Disabled on tap so a second tap cannot start the add flow twice; onResume
                    // enables it again.
                    menuItem.isEnabled = false
                    homeViewModel.preferences.setAddCatalogElementStarted(true)
                    // The null value only signals the observer; it carries no data.
                    homeViewModel.addCatalogElementAction.postValue(null)
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers have to be registered before the fragment reaches STARTED; registering
        // later throws IllegalStateException.
        requestPermissionLauncher =
            registerForActivityResult(RequestPermission(), PermissionResultCallback(this))
        intentLauncher = registerForActivityResult(StartActivityForResult(), androidx.camera.video.internal.encoder.b(this, 1))
        storeFinderLauncher = registerForActivityResult(StartActivityForResult(), StoreFinderResultCallback(this, 1))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding lives from here until onDestroyView sets it to null.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        var recyclerViewState: Parcelable? = null
        if (savedInstanceState != null) {
            bottomSheetState = savedInstanceState.getInt(BOTTOMSHEET_STATE)
            // From API 33 (TIRAMISU) the typed getParcelable overload is used; the untyped one is
            // deprecated there.
            recyclerViewState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(CATALOG_ELEMENT_LIST_STATE, Parcelable::class.java)
            } else {
                savedInstanceState.getParcelable(CATALOG_ELEMENT_LIST_STATE)
            }
        }

        catalogElementListAdapter = CatalogElementListAdapter(
            object : CatalogElementViewHolder.Listener {
                override fun onCatalogElementClicked(catalogElement: MPCCatalogElement) {
                    val viewModel = cardViewModel
                    if (catalogElement is MPCCard) {
                        (viewModel.newCatalogElement as MutableLiveData<MPCCatalogElement>).postValue(catalogElement)
                        return
                    }
                    if (catalogElement is MPCInsurance) {
                        (viewModel.newInsuranceEvent as MutableLiveData<MPCCatalogElement>).postValue(catalogElement)
                    }
                }
            })

        val activity = activity as BaseActivity
        // Throws if the tinted drawable cannot be produced.
        mpLogo = activity.getTintedDrawable(resources, R.drawable.ic_mobile, CommonR.attr.colorToolbarForeground)!!
        if (!homeViewModel.state.isOverviewVisible) {
            getSupportBar()?.setIcon(mpLogo)
        }

        binding!!.apply {
            with(recyclerView) {
                swipeRefreshLayout.setOnRefreshListener(androidx.credentials.playservices.n(this@HomeFragment))
                adapter = catalogElementListAdapter
                // Restored after the adapter is attached, so the saved scroll position applies to
                // this list.
                recyclerViewState?.let { layoutManager?.onRestoreInstanceState(it) }
                addOnScrollListener(scrollListener)
                setOnTouchListener(ListTouchListener(this@HomeFragment))
            }

            emptyStateLayout = layoutCatalogElementSearchEmptyState

            layoutCheckOut.checkOutButton.setOnClickListener(CheckOutClickListener(this@HomeFragment))

            val itemsListener = ItemsViewListener(this@HomeFragment, 1)
            itemsView.fragmentManager = childFragmentManager
            itemsView.itemListener = itemsListener
            itemsView.binding.actionButton.setOnClickListener(ItemsActionClickListener(itemsListener))
            itemsView.setSlideOffset(0.23f)
            bottomSheetBehavior?.let { itemsView.setBottomOffset(it.parentHeight - it.peekHeight) }
            lifecycleScope.launch {
                itemsView.hasItemsFlow()?.collect { hasAny ->
                    homeViewModel.setHasItems(hasAny)
                }
            }

            // Bottom sheet
            val layoutParams = itemsView.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            bottomSheetBehavior = layoutParams.behavior as? MPBottomSheetBehavior<View>
                ?: throw IllegalArgumentException("The view is not associated with MPBottomSheetBehavior")
            bottomSheetBehavior?.let { behavior ->
                behavior.isHideable = true
                // Same 0.23 as the initial slide offset given to itemsView above.
                behavior.midPercentage = MID_PERCENTAGE
                behavior.callback = bottomSheetCallback
                // The restored state applies now; the hasCardsCache collector below may replace
                // it.
                bottomSheetState?.let { behavior.setState(it) }
                // Posted so it runs after itemsView has been laid out.
                itemsView.post(ItemsViewLayoutRunnable(0, this, behavior))
            }
        }

        // Card View Model
        cardViewModel.apply {
            // Defaults to true when the key or the whole arguments bundle is missing.
            isUserInitiatedRefresh = arguments?.getBoolean(KEY_SYNC_IN_BACKGROUND, true) ?: true
            allCardsCache.observe(viewLifecycleOwner, AllCardsObserver(this@HomeFragment))
            catalogElementSyncErrorVisible.observe(viewLifecycleOwner, SyncErrorObserver(this@HomeFragment, this))
            progressBannerData.observe(viewLifecycleOwner, ProgressBannerObserver(this@HomeFragment, this))
            refreshing.observe(viewLifecycleOwner, RefreshingObserver(this@HomeFragment, this))
            newCatalogElement.observe(viewLifecycleOwner, NewCatalogElementObserver(this@HomeFragment, this))
            newInsuranceEvent.observe(viewLifecycleOwner, NewInsuranceObserver(this@HomeFragment, this))
            showEditCatalogElement.observe(viewLifecycleOwner, EditCatalogElementObserver(this@HomeFragment))
            addCouponAction.observe(viewLifecycleOwner, AddCouponObserver(this@HomeFragment, 1))
            selectListAction.observe(viewLifecycleOwner, SelectListObserver(this@HomeFragment))
            editListAction.observe(viewLifecycleOwner, EditListObserver(this@HomeFragment, 0))
            noAddedItemsCache.observe(viewLifecycleOwner, NoAddedItemsObserver(this@HomeFragment, this, 0))
            progressHandlerData.observe(viewLifecycleOwner, ProgressHandlerObserver(this@HomeFragment, this))
            editCatalogElementCache.observe(viewLifecycleOwner, EditCatalogElementCacheObserver(this@HomeFragment, this))
            catalogElementListCache.observe(viewLifecycleOwner, CatalogElementListObserver(this@HomeFragment, this))
            cardDetailAction.observe(viewLifecycleOwner, CardDetailObserver(this@HomeFragment))
            showRetryButton.observe(viewLifecycleOwner, Observer(app.cash.sqldelight.a(this@HomeFragment, 2)))
        }

        // Home View Model
        homeViewModel.apply {
            menuViewShowing.observe(viewLifecycleOwner, MenuViewShowingObserver(this@HomeFragment))
            toolbarTitle.observe(viewLifecycleOwner, ToolbarTitleObserver(this@HomeFragment))
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED and stops when the
                // view is destroyed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    com.google.android.datatransport.cct.c.l(hasCardsCache.asFlow()).collect { hasCards ->
                        binding!!.noAddedCardsViewStub.run {
                            val itemsView = binding!!.itemsView
                            val showsCards = hasCards!!
                            // Fill the empty state with loading placeholders
                            placeholderAdapter.apply {
                                // 6 placeholders when cards exist, 9 when there are none.
                                placeholderCount = if (showsCards) PLACEHOLDERS_INITIAL_COUNT_SMALL else PLACEHOLDERS_INITIAL_COUNT_LARGE
                                // 1..placeholderCount yields exactly placeholderCount elements,
                                // e.g. 6 or 9.
                                items = (1..placeholderCount).map { createPlaceholderElement(14, "LOADING") }
                                // The whole list is replaced, so a full refresh is signalled.
                                notifyDataSetChanged()
                            }
                            setViewModels(cardViewModel)
                            setItemsView(itemsView)
                            // A restored sheet state is applied once and then cleared, so later
                            // emissions use the default: half-expanded with cards, hidden without.
                            // A restored STATE_HIDDEN is ignored while cards exist, so the sheet
                            // still shows.
                            if (showsCards && bottomSheetState != null && bottomSheetState != STATE_HIDDEN) {
                                bottomSheetBehavior?.setState(bottomSheetState!!)
                                bottomSheetState = null
                            } else {
                                bottomSheetBehavior?.setState(if (showsCards) STATE_HALF_EXPANDED else STATE_HIDDEN)
                            }
                        }
                    }
                }
            }
            newStoreFinderIntentAction.observe(viewLifecycleOwner, StoreFinderIntentObserver(this@HomeFragment))
            showCouponWebPage.observe(viewLifecycleOwner, CouponWebPageObserver(this@HomeFragment))
            reloadCardList.observe(viewLifecycleOwner, ReloadCardListObserver(this@HomeFragment))
            addItemVisible.observe(viewLifecycleOwner, AddItemVisibleObserver(this@HomeFragment))
            showPasslockScanner.observe(viewLifecycleOwner, PasslockScannerObserver(this@HomeFragment))
            addCatalogElementAction.observe(viewLifecycleOwner, AddCatalogElementObserver(this@HomeFragment, 1))
            toolbarTitleVisible.observe(viewLifecycleOwner, ToolbarTitleVisibleObserver(this@HomeFragment, 1))
        }

        return binding!!.root
    }

    override fun onDestroy() {
        cardViewModel.checkForNewCardOrInsurance()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive by the
        // fragment.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val menuProvider = menuProvider
        // The menu provider is attached only while the fragment is visible, so a hidden fragment
        // adds no menu items.
        if (hidden) {
            requireActivity().removeMenuProvider(menuProvider)
        } else {
            onResume()
            requireActivity().addMenuProvider(menuProvider)
        }
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked only while the fragment is visible.
        if (!isHidden) {
            getAnalytics().trackScreen(AnalyticsScreen.Home)
        }

        homeViewModel.updateState()
        cardViewModel.apply {
            // When there is no selfcare account and the last refresh is less than a day old, cards
            // come from the cache. 86_400_000 ms is 24 × 60 × 60 × 1000. Otherwise cards are
            // refreshed.
            when {
                (!appPrefs.hasSelfcareAccount() && lastRefreshTime >= Date().time - 86_400_000) -> fetchCatalogElementsFromCache()
                else -> {
                    if (!isUserInitiatedRefresh) {
                        selectListAction.postValue(null)
                    }
                    updateCards(isUserInitiatedRefresh)
                    // Only the first refresh after creation uses the argument's value. Every later
                    // resume passes false.
                    isUserInitiatedRefresh = false
                }
            }
            checkForNewCardOrInsurance()
        }.also {
            // Runs on every resume; addCoupon is called whenever a code is stored.
            val couponCode = it.appPrefs.getCouponCodeToBeAdded()
            if (couponCode != null) {
                it.addCoupon(couponCode)
            }
        }
        addMenuItem?.isEnabled = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the four resting states are saved. Dragging, settling or a missing behavior fall
        // back to STATE_HALF_EXPANDED, so the value later passed to setState is always a resting
        // state.
        val state = bottomSheetBehavior?.currentState ?: STATE_HALF_EXPANDED
        val saveState = when {
            state == STATE_EXPANDED || state == STATE_COLLAPSED || state == STATE_HIDDEN || state == STATE_HALF_EXPANDED -> {
                state
            }
            else -> STATE_HALF_EXPANDED
        }
        outState.putInt(BOTTOMSHEET_STATE, saveState)
        val layoutManager = binding!!.recyclerView.layoutManager
        // A null layout manager stores null, and the restore in onCreateView skips it through
        // ?.let.
        outState.putParcelable(CATALOG_ELEMENT_LIST_STATE, layoutManager?.onSaveInstanceState())
    }

    override fun getScreenName(): String {
        val titleId = when {
            // The title follows the overview flag; onStateChanged uses it for the toolbar.
            homeViewModel.state.isOverviewVisible -> CommonR.string.offers_widget_title
            else -> CommonR.string.menu_home_title
        }
        return getString(titleId)
    }

    override fun onBackPressed(): Boolean {
        return when {
            // Back is consumed first while search is active and open, then while the overview is
            // shown. Otherwise false leaves it to the host.
            homeViewModel.state.isSearchActive && searchView != null && !searchView!!.isIconified -> {
                cardViewModel.checkForNewCardOrInsurance()
                return true
            }
            homeViewModel.state.isOverviewVisible -> {
                homeViewModel.closeOverview()
                return true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden fragments get their menu provider later, from onHiddenChanged.
        if (!isHidden) {
            requireActivity().addMenuProvider(menuProvider)
        }
    }

    companion object {
        const val KEY_SYNC_IN_BACKGROUND = "syncInBackground"
        private const val BOTTOMSHEET_STATE = "BOTTOMSHEET_STATE"
        private const val CATALOG_ELEMENT_LIST_STATE = "CATALOG_ELEMENT_LIST_STATE"
        /**
         * Also the initial slide offset given to itemsView.
         */
        private const val MID_PERCENTAGE = 0.23f
        /**
         * Used when cards exist; the larger count below is used when there are none.
         */
        private const val PLACEHOLDERS_INITIAL_COUNT_SMALL = 6
        private const val PLACEHOLDERS_INITIAL_COUNT_LARGE = 9
    }
}
