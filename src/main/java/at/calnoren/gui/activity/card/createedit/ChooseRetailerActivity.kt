/*
 * Shows a paged, searchable list of catalog element types and turns the user's pick into a new
 * card or insurance in the matching editor. A successful editor result is passed straight back to
 * this activity's caller. onCreate checks for a mobile client id, sets a default cancelled result,
 * picks a page size from the connection type and wires the list. setupAdapter then builds a fresh
 * adapter for every load, whether from a refresh, a search or the first load. Search text is
 * debounced through a Timer whose task reloads the list on the UI thread. Taps are debounced too,
 * and selectedCardType carries a card type across the camera permission request.
 */
package at.calnoren.gui.activity.card.createedit

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.extension.createCard
import at.calnoren.data.extension.createDefaultInsurance
import at.calnoren.data.extension.hasOtherCardTag
import at.calnoren.data.extension.hasStores
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.NoOpActionModeCallback
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.gui.widget.MPSwipeRefreshLayout
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.SwipeRefreshListBinding
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfoFieldDescription
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.utils.NetworkUtils
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

@StabilityInferred(parameters = 0)
class ChooseRetailerActivity : BaseActivity() {
    lateinit var binding: SwipeRefreshListBinding
    lateinit var recyclerView: RecyclerView
    lateinit var emptyStateLayout: LinearLayout
    /**
     * Null until onCreateOptionsMenu runs; setupAdapter reads the query through a safe call, so a
     * load before the menu exists searches with an empty query.
     */
    var searchView: SearchView? = null
    /**
     * Replaced on each text change because a java.util.Timer that has been cancelled throws on
     * schedule; it is also cancelled in onPause and onDestroy so a pending search does not fire.
     */
    var searchTimer: Timer? = null
    /**
     * Swapped for a new instance by setupAdapter; the listeners and RetailerScrollListener read
     * this field at call time, so they always act on the newest adapter.
     */
    lateinit var adapter: CatalogElementTypeEndlessAdapter
    /**
     * The pending debounce task; it is cancelled before a newer one replaces it.
     */
    var searchTask: SearchTask? = null
    lateinit var swipeRefreshLayout: MPSwipeRefreshLayout
    lateinit var handler: Handler
    var initialSearchText: String? = null
    /**
     * Must be set before setupAdapter runs, because setupAdapter dereferences it with !!; onCreate
     * assigns it before the first load.
     */
    var scrollListener: RetailerScrollListener? = null
    /**
     * Starts at 10, is rewritten in onCreate from the connection type, and is handed to every
     * adapter that setupAdapter creates.
     */
    var pageSize = 10

    /**
     * Remembers the tapped card type while the camera permission dialog is open, so
     * onRequestPermissionsResult can resume with it.
     */
    private var selectedCardType: MPCCardType? = null
    /**
     * Registered in onCreate; while null, the insurance path returns early and openCardEditor
     * launches nothing.
     */
    var editLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * Held in the companion, so it is shared by every instance of this activity; the adapter's
         * loading listener writes it and the refresh spinner mirrors it.
         */
        var isLoading: Boolean = false

        /**
         * Builds the intent for SignUpCardActivity with a card created from the type with an empty
         * barcode; the store list and card user are added only when they are non-null.
         */
        @JvmStatic
        fun buildSignUpIntent(
            callingActivity: ChooseRetailerActivity,
            cardType: MPCCardType,
            retailerStores: ArrayList<out Parcelable>?,
            requestInfo: MPCCardTypeRequestInfo,
            retailerName: String?,
            cardUser: MPCCardUser?,
        ): Intent {
            val intent = Intent(callingActivity, SignUpCardActivity::class.java)
            intent.putExtra("catalogElement", cardType.createCard(""))
            retailerStores?.let {
                intent.putParcelableArrayListExtra(
                    "RETAILERSTORES", it)
            }
            intent.putExtra("requestInfo", requestInfo)
            intent.putExtra("retailerName", retailerName)
            cardUser?.let { intent.putExtra("cardUser", it) }
            return intent
        }

        /**
         * True only when the type has stores and its request fields contain a RETAILERSTORE field,
         * e.g. fields [text, RETAILERSTORE] give true, while an empty field list or a type without
         * stores gives false.
         */
        @JvmStatic
        fun needsRetailerStore(
            callingActivity: ChooseRetailerActivity,
            cardType: MPCCardType,
            requestInfo: MPCCardTypeRequestInfo,
        ): Boolean {
            if (!cardType.hasStores()) {
                return false
            }
            val fields = requestInfo.fields
            if (fields.isEmpty()) {
                return false
            }
            for (field in fields) {
                if (field.type == MPCCardTypeRequestInfoFieldDescription.Type.RETAILERSTORE) {
                    return true
                }
            }
            return false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request 7001 the remembered type is opened whatever the grant result, so a user who
        // denies the camera still reaches the editor.
        if (requestCode == 7001) {
            // After permission is granted (or dialog dismissed), open the card editor
            selectedCardType?.let { openCardEditor(it) }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Ignores taps that come within 500 ms of the last accepted tap; lastClickTime starts at 0, so
     * the first tap always passes.
     */
    private val debouncedItemClickListener = object : CatalogElementTypeEndlessAdapter.OnItemClickListener {
        private var lastClickTime: Long = 0

        override fun onItemClick(holder: CatalogElementTypeEndlessAdapter.CatalogElementTypeViewHolder, position: Int) {
            val t = System.currentTimeMillis()
            // Only accepted taps move lastClickTime: taps at 1000, 1300 and 1600 ms give 1300 −
            // 1000 = 300, which is dropped, then 1600 − 1000 = 600, which is accepted.
            if (t - lastClickTime >= 500) {
                lastClickTime = t

                // A null element list or a bad index is logged and yields null, which matches none
                // of the type branches below, so the tap does nothing.
                val type: MPCCatalogElementType? = try {
                    adapter.elements!![position]
                } catch (e: Exception) {
                    at.calnoren.utils.log.AppLogger.error(e)
                    null
                }

                if (position >= adapter.itemCount) {
                    return
                }

                // Card types whose creatable is false go to registerCard in a lifecycle coroutine
                // instead of the editor.
                if (type is MPCCardType && !type.creatable) {
                    lifecycleScope.launch {
                        registerCard(this@ChooseRetailerActivity, type)
                    }
                } else if (type is MPCCardType) {
                    // Stored before the permission check so the permission callback can open the
                    // same type later.
                    selectedCardType = type
                    // Check camera permission before opening editor for barcode-enabled cards
                    if (type?.barcodeNumberEditable == true &&
                        ContextCompat.checkSelfPermission(
                            this@ChooseRetailerActivity,
                            Manifest.permission.CAMERA
                        ) == android.content.pm.PackageManager.PERMISSION_DENIED
                    ) {
                        // Request code 7001 links this request to onRequestPermissionsResult;
                        // returning here keeps the editor from opening twice.
                        requestPermissionsAndTrack(
                            arrayOf(Manifest.permission.CAMERA),
                            7001
                        )
                        // openCardEditor will be called in onRequestPermissionsResult
                        return
                    }
                    // Reached when the barcode is not editable or the camera permission is already
                    // granted.
                    openCardEditor(type)
                } else if (type is MPCInsuranceType) {
                    // Insurance types open CreateEditInsuranceActivity with a default insurance,
                    // marked as not editing and with no insurance kind set; its result comes back
                    // through editLauncher.
                    val launcher = editLauncher ?: return
                    val insurance = type.createDefaultInsurance()
                    val intent = Intent(
                        this@ChooseRetailerActivity,
                        CreateEditInsuranceActivity::class.java
                    )
                    intent.putExtra("catalogElement", insurance)
                    intent.putExtra("isEditing", false)
                    intent.putExtra("isInsuranceKindSet", false)
                    launcher.launch(intent)
                }
            }
        }
    }

    /**
     * Long press registers any card type through registerCard, whatever its creatable flag; other
     * element types and positions past itemCount are ignored.
     */
    private val itemLongClickListener = CatalogElementTypeEndlessAdapter.OnRequestableClickListener { holder, position ->
        if (position < adapter.itemCount) {
            val catalogElement: MPCCatalogElementType? = try {
                adapter.elements!![position]
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                null
            }
            catalogElement?.let {
                if (it is MPCCardType) {
                    lifecycleScope.launch {
                        registerCard(this@ChooseRetailerActivity, it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register activity result launcher for edit activities
        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Forwards the editor's data as this activity's own OK result and closes, so the
                // caller receives the editor output directly.
                setResult(RESULT_OK, result.data)
                finish()
            }
        }

        // Inflate the layout and bind its views by hand
        val root = layoutInflater.inflate(LayoutIds.activity_choose_retailer, null, false)
        // Each required view is looked up by id, and a missing one throws a NullPointerException
        // that names the id's resource.
        val actionBar = ViewBindings.findChildViewById<View>(root, ViewIds.action_bar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.action_bar))
        val toolbarBinding = ToolbarBinding.bind(actionBar)
        val refreshLayout = ViewBindings.findChildViewById<MPSwipeRefreshLayout>(root, ViewIds.activity_choose_retailer_swipe_refresh)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.activity_choose_retailer_swipe_refresh))
        val emptyState = ViewBindings.findChildViewById<LinearLayout>(root, ViewIds.card_element_type_empty_state)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.card_element_type_empty_state))
        val list = ViewBindings.findChildViewById<RecyclerView>(root, ViewIds.card_element_type_list)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.card_element_type_list))
        binding = SwipeRefreshListBinding(root as LinearLayout, toolbarBinding, refreshLayout, emptyState, list)
        setContentView(binding.root)

        BaseActivity.setupToolbar(this, binding.includedHeader.toolbar,
                resources.getString(StringResources.card_creation_title), true)

        handler = Handler(Looper.getMainLooper())
        // When this extra is present, the first load is deferred: onCreateOptionsMenu sets it as
        // the query, and the debounced text change then loads the list.
        initialSearchText = intent.getStringExtra("PARAM_SEARCH_TEXT")

        // A repository that cannot be obtained is logged and rethrown as MPCException with
        // NotInitialized, which stops onCreate.
        val authRepo: AuthenticationDataSource = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        // Without a mobile client id the chooser closes at once, returning RESULT_CANCELED with
        // resultCode -100.
        if (authRepo.mobileClientId == null) {
            val result = Intent()
            result.putExtra("resultCode", -100)
            setResult(RESULT_CANCELED, result)
            finish()
            return
        }

        // Default result: cancelled with resultCode 10, returned on back or home; it is
        // overwritten only by the OK result forwarded from an editor.
        val intent = Intent()
        intent.putExtra("resultCode", 10)
        setResult(RESULT_CANCELED, intent)

        // Built with a page size of 0; setupAdapter replaces it before any load happens.
        adapter = CatalogElementTypeEndlessAdapter(this, 0)
        recyclerView = binding.recyclerView
        emptyStateLayout = binding.contentLayout
        searchTimer = Timer()

        // Page size depends on the connection type
        if (NetworkUtils.instance == null) {
            NetworkUtils.instance = NetworkUtils()
        }
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Page size rules: no active network or offline gives 10, WiFi gives 30, and mobile gives
        // 30 for the listed 3G/4G subtypes and 10 otherwise. For example, LTE gives 30 and GPRS
        // gives 10; any other connection type gives 10.
        if (activeNetwork != null && NetworkUtils.isOnline(applicationContext)) {
            val isWiFi = activeNetwork.type == ConnectivityManager.TYPE_WIFI
            val isMobile = activeNetwork.type == ConnectivityManager.TYPE_MOBILE
            if (isMobile) {
                pageSize = when (activeNetwork.subtype) {
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD -> 30
                    TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS -> 10
                    else -> 10
                }
            } else if (isWiFi) {
                pageSize = 30
            } else {
                pageSize = 10
            }

        } else {
            pageSize = 10
        }


        swipeRefreshLayout = binding.refreshLayout
        // Pull-to-refresh rebuilds the adapter with the current query and jumps back to the first
        // item.
        swipeRefreshLayout.setOnRefreshListener {
            setupAdapter()
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }

        // Catches IndexOutOfBoundsException during layout and only logs it, so that layout pass is
        // abandoned instead of crashing the activity.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    at.calnoren.utils.log.AppLogger.info("fubar", "IndexOutOfBoundsException in ChooseRetailerActivity LayoutManager")
                }

            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.requestLayout()

        // Its onLoadMore asks the current adapter for the next page while the user scrolls.
        scrollListener = RetailerScrollListener(layoutManager, this)
        recyclerView.addOnScrollListener(scrollListener!!)

        // Without initial search text, the list loads immediately.
        if (TextUtils.isEmpty(initialSearchText)) {
            setupAdapter()
        }
        // Back simply finishes, leaving whichever result was last set.
        this.onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    private fun setupAdapter() {
        // Resets the listener's scroll tracking to the top, because the new adapter starts with an
        // empty list.
        scrollListener!!.previousLastVisible = 0
        adapter = CatalogElementTypeEndlessAdapter(this, pageSize)
        val query = searchView?.query?.toString().orEmpty()
        adapter.hasMore = true
        adapter.searchQuery = query
        // A fresh adapter with hasMore true, the current query and pageIndex −1 restarts paging
        // from the beginning for each refresh or search.
        adapter.pageIndex = -1
        adapter.loadingListener = object : CatalogElementTypeEndlessAdapter.EndlessListener {
            // The spinner follows the loading flag, and the empty state is shown only once a load
            // has finished with zero items; both updates are posted so they run on the main
            // thread.
            override fun onLoadingChanged(loading: Boolean) {
                ChooseRetailerActivity.isLoading = loading
                swipeRefreshLayout.post { swipeRefreshLayout.isRefreshing = ChooseRetailerActivity.isLoading }
                if (!loading) {
                    val visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    handler.post { emptyStateLayout.visibility = visibility }
                }
            }
        }
        adapter.itemClickListener = debouncedItemClickListener
        adapter.requestableClickListener = itemLongClickListener
        recyclerView.adapter = adapter
        adapter.loadItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending debounced search from firing after the activity is gone.
        searchTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // A search typed before pausing is dropped; the next text change creates a new Timer, so
        // searching still works after resume.
        searchTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.CatalogElementTypeChooserScreen.instance)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_choose_retailer, menu)
        // The search item's icon is replaced with a tinted drawable before the SearchView is
        // configured.
        menu.findItem(ViewIds.menu_choose_retailer_search).icon = getTintedDrawable(resources, DrawableResources.ic_actionbar_search, ColorRes2.colorToolbarForeground)
        val manager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchViewItem = menu.findItem(ViewIds.menu_choose_retailer_search).actionView

        searchView = searchViewItem as SearchView
        val searchEditText  = searchView!!.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)!!
        searchEditText.setTextAppearance(StyleIds.AvertaLightLabel)
        searchView!!.setSearchableInfo(manager.getSearchableInfo(componentName))
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the SearchView itself.
            override fun onQueryTextSubmit(newText: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke cancels the pending task and timer, so only text left unchanged
                // for 1000 ms reloads the list. Typing "a" then "ab" quickly drops the first task,
                // and the load runs 1 s after the last key.
                searchTimer!!.cancel()
                searchTimer!!.purge()
                searchTimer = Timer()
                if (null != searchTask) {
                    searchTask!!.cancel()
                }
                // The task ignores the text it is given; setupAdapter reads the SearchView's query
                // when the task actually runs.
                searchTask = SearchTask(newText)
                searchTimer!!.schedule(searchTask, 1000L)
                return false
            }
        })
        val searchPlate = searchView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!
        // The search field's text-selection action mode gets NoOpActionModeCallback instead of the
        // default callback.
        searchPlate.customSelectionActionModeCallback = NoOpActionModeCallback()

        searchView!!.setOnSearchClickListener { }
        searchView!!.setOnCloseListener { false }

        // Expands the SearchView and sets the initial text, which goes through onQueryTextChange
        // and so triggers the first, debounced load.
        if (!TextUtils.isEmpty(initialSearchText)) {
            searchView!!.isIconified = false
            searchView!!.setQuery(initialSearchText, true)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            // Home finishes the activity; every item, handled or not, reports true.
            android.R.id.home -> finish()
        }
        return true

    }

    // Reloads the list for the current query once the search delay has passed
    inner class SearchTask(query: String?) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so the rebuild is posted to the RecyclerView to
         * run on the UI thread.
         */
        override fun run() {
            recyclerView.post {
                setupAdapter()
            }
        }
    }

    /**
     * Reads activity.adapter on every load-more, so after setupAdapter swaps adapters the next
     * page is requested from the new one.
     */
    class RetailerScrollListener(
        layoutManager: LinearLayoutManager, 
        private val activity: ChooseRetailerActivity
    ) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore() {
            activity.adapter.loadItems()
        }
    }

    private fun openCardEditor(catalogElementType: MPCCardType) {
        // The search query is used as the prefilled barcode only for types with the other-card
        // tag; querying "1234" for such a type creates a card with barcode "1234", and any other
        // type gets an empty barcode.
        val barcodeNumber = if (catalogElementType.hasOtherCardTag()) {
            searchView?.query?.toString().orEmpty()
        } else {
            ""
        }

        val intent = Intent(this@ChooseRetailerActivity, EditCardActivity::class.java)
        intent.putExtra("catalogElement", catalogElementType.createCard(barcodeNumber))
        intent.putExtra("isEditing", false)
        intent.putExtra("permissionRequested", true)

        // The editor's OK result returns through editLauncher, which forwards it and finishes this
        // activity; dismissDialog is called right after the launch.
        editLauncher?.launch(intent)
        dismissDialog()
    }
}
