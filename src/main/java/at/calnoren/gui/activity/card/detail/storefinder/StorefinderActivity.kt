/*
 * Shows the store finder screen for one retailer, whose id arrives as an intent extra, and binds
 * the StoreFinderViewModel to a data-bound layout. onCreate connects the view model's navigation,
 * message and permission streams to presenters. It observes the view model's LiveData to show or
 * hide the search item, the locate item and pull-to-refresh, and it opens the system location
 * settings whenever the view model sends a prompt event. The options menu adds a SearchView that
 * filters the view model's full store list on each text change and passes the result back through
 * setStores. Permission results are routed to the view model's two permission requests.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import at.calnoren.webservice.rest.ErrorHandler
import unnamed.ErrorCallback
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.NoOpActionModeCallback
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.StoreFinderBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.permission.PermissionPresenter
import at.calnoren.presentation.permission.PermissionRequest2
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import at.calnoren.common.R as CommonR

class StorefinderActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The retailer id is read from the "PARAM_RETAILER_ID" extra when the view model is first
     * created, and it is null if the extra is missing.
     */
    val viewModel: StoreFinderViewModel by viewModel(
        parameters = { parametersOf(intent.getStringExtra("PARAM_RETAILER_ID")) }
    )
    lateinit var binding: StoreFinderBinding
    var searchView: SearchView? = null
    var searchItem: MenuItem? = null
    var locateItem: MenuItem? = null
    /**
     * This stays null until onCreate registers it, because the Activity Result API requires
     * registration before the activity is started.
     */
    private var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Collects the three presenters so they are all disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    private val messageViewModel: MessagePresenter by inject(parameters = ImageLoaderAction(this))
    private val navigationViewModel: NavigationPresenter by inject { parametersOf(this) }
    private val permissionViewModel: PermissionPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set here first, because the observers and listeners below all reach
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_storefinder)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        setupToolbar(this, binding.toolbarInclude.toolbar, getString(CommonR.string.card_retailer_detail_storefinder), true)

        // Whatever the settings screen returns, stores are reloaded with loadStores(true) after
        // the user comes back.
        locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadStores(true)
        }

        // set observer
        navigationViewModel.attachView(viewModel.navigation)
        messageViewModel.attachView(viewModel.messages)
        permissionViewModel.attachView(viewModel.permissionRequests)
        disposables.addAll(
            navigationViewModel,
            messageViewModel,
            permissionViewModel
        )
        // search is offered when there is more than one store
        viewModel.showCount.observe(this) { searchItem?.isVisible = it }
        // The menu items are null until onCreateOptionsMenu runs, so the safe call skips values
        // delivered before the menu exists.
        viewModel.showLocationHint.observe(this) { locateItem?.isVisible = it }

        viewModel.showRefresh.observe(this) { binding.refreshLayout.isEnabled = it }
        // Each error the view model posts is handled by ErrorHandler with this activity as its
        // context.
        viewModel.error.observe(this) { ErrorHandler.handle(this, it, ErrorCallback(2)) }

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed. Each
        // prompt event opens the system location settings through the launcher registered above.
        lifecycleScope.launch {
            viewModel.locationPromptEvents.collect {
                locationSettingsLauncher?.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }

        // Pull to refresh list.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadStores(false)
        }

        // This is true only when the system wants a rationale for both fine and coarse location.
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)

        // The first location check runs at startup with true as its second argument, while the
        // locate item passes false.
        viewModel.checkLocation(rationale, true)

        // Close an open search first; otherwise leave the screen.
        onBackPressedDispatcher.addCallback(this) {
            // When the search field is expanded, the first back press clears the query without
            // submitting it and collapses the field. Clearing the text calls onQueryTextChange
            // with an empty string, which restores the full store list. A later back press closes
            // the screen.
            if (searchView != null && !searchView!!.isIconified) {
                searchView?.setQuery("", false)
                searchView?.isIconified = true
            } else {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_storefinder, menu)
        // Both items start hidden. Their visibility is then driven by the showCount and
        // showLocationHint observers.
        searchItem = menu.findItem(R.id.search)
        searchItem?.apply {
            icon = getTintedDrawable(resources, R.drawable.ic_actionbar_search, CommonR.color.colorToolbarForeground)
            isVisible = false
        }
        locateItem = menu.findItem(R.id.locate)
        locateItem?.apply {
            icon = getTintedDrawable(resources, R.drawable.ic_actionbar_gps, CommonR.color.colorToolbarForeground)
            isVisible = false
        }

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        // searchView stays null if the search item has no SearchView action view. In that case no
        // filtering listener is installed.
        searchView = (searchItem?.actionView as SearchView?)?.apply {
            // The !! throws if the SearchView has no search_src_text child.
            findViewById<TextView>(androidx.appcompat.R.id.search_src_text)!!
                .setTextAppearance(R.style.AvertaLightLabel)
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean = false
                // A blank query restores viewModel.stores. Any other query keeps the stores where
                // at least one of seven fields contains it, ignoring case. For example, "wien"
                // matches the city "Wien", and null fields never match.
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.setStores(
                        if (newText.isBlank()) {
                            viewModel.stores
                        } else {
                            viewModel.stores.filter {
                                listOf(
                                    it.name,
                                    it.contact.street,
                                    it.contact.zip,
                                    it.contact.city,
                                    it.contact.country,
                                    it.contact.phoneNumber,
                                    it.contact.email
                                ).any { str ->
                                    (str?.contains(newText, ignoreCase = true) ?: false)
                                }
                            }
                        },
                        fromError = true
                    )
                    // Returning false leaves the SearchView's default handling of the text change
                    // in place.
                    return false
                }
            })
            setOnSearchClickListener { requestFocus() }
        }
        // The same search_src_text field styled above gets the NoOpActionModeCallback for its text
        // selection action mode.
        searchView?.let {
            (it.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText)
                .customSelectionActionModeCallback = NoOpActionModeCallback()
        }

        // Returning true makes the inflated menu show.
        return true
    }

    override fun onDestroy() {
        // The presenters are disposed before the base class tears down the activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.locate -> {
            // This uses the same both-permissions rationale test as onCreate, but passes false as
            // the second argument.
            viewModel.checkLocation(
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION),
                false
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The request code picks which of the view model's two permission requests gets the
            // result. Codes that match neither go to the base class.
            viewModel.locationPermissionRequest.requestCode ->
                PermissionRequest2.Handler2.handleResult(this, permissions, grantResults, viewModel.locationPermissionRequest)
            viewModel.settingsPermissionRequest.requestCode ->
                PermissionRequest2.Handler2.handleResult(this, permissions, grantResults, viewModel.settingsPermissionRequest)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including a return from the location settings.
        mainRepo.trackScreen(ScreenName.StoreFinderScreen.instance)
    }
}
