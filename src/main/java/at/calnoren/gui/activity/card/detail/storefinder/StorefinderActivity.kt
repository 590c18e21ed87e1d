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
import androidx.camera.core.m
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import at.calnoren.gui.activity.ActionClickListener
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
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import at.calnoren.common.R as CommonR

class StorefinderActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: StoreFinderViewModel by viewModel(
        parameters = at.privatra.sdk.bluecodesdk.features.webview.alipay.j(this, 3)
    )
    private lateinit var binding: StoreFinderBinding
    private var searchView: SearchView? = null
    private var searchItem: MenuItem? = null
    private var locateItem: MenuItem? = null
    private var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    private val disposables = CompositeDisposable()

    private val messageViewModel: MessagePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(
            MessagePresenter::class,
            null,
            ImageLoaderAction(this)
        )
    }
    private val navigationViewModel: NavigationPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(
            NavigationPresenter::class,
            null,
            at.privatra.sdk.bluecodesdk.features.webview.alipay.k(this, 2)
        )
    }
    private val permissionViewModel: PermissionPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(
            PermissionPresenter::class,
            null,
            at.privatra.sdk.network.a(this, 1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_storefinder)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setupToolbar(this, binding.toolbarInclude.toolbar, getString(CommonR.string.card_retailer_detail_storefinder), true)

        // The launcher must be registered in onCreate, before the activity starts. Stores are
        // refreshed whatever result the settings screen returns.
        locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshStores(true)
        }

        // set observer
        navigationViewModel.attachView(viewModel.navigationRoute)
        messageViewModel.attachView(viewModel.messageState)
        permissionViewModel.attachView(viewModel.permissionState)
        // The presenters are kept here so onDestroy disposes them with the activity.
        disposables.addAll(
            navigationViewModel,
            messageViewModel,
            permissionViewModel
        )
        viewModel.storesState.observe(this, Observer(at.privatra.sdk.bluecodesdk.business.token.j(this, 2)))
        viewModel.menuState.observe(this, Observer(at.privatra.sdk.bluecodesdk.features.webview.alipay.c(this, 2)))

        viewModel.loadingState.observe(
            this,
            Observer(at.privatra.sdk.bluecodesdk.business.settings.a(this, 1))
        )
        viewModel.searchState.observe(
            this,
            Observer(at.privatra.sdk.bluecodesdk.features.webview.alipay.e(this, 1))
        )

        // Collection runs in lifecycleScope and is cancelled when the activity is destroyed. If
        // the launcher is null, the event is dropped.
        lifecycleScope.launch {
            viewModel.openLocationSettings.collect {
                locationSettingsLauncher?.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }

        // Pull to refresh list.
        binding.refreshLayout.setOnRefreshListener {
            // Pull to refresh passes false, while a return from location settings passes true.
            viewModel.refreshStores(false)
        }

        // True only when rationale is due for both fine and coarse location.
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)

        // Initial load passes true as the second argument; the locate menu item passes false.
        viewModel.loadStores(rationale, true)

        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = at.privatra.sdk.bluecodesdk.features.webview.vas.g(this, 2)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_storefinder, menu)
        searchItem = menu.findItem(R.id.search)
        searchItem?.apply {
            icon = getTintedDrawable(resources, R.drawable.ic_actionbar_search, CommonR.color.colorToolbarForeground)
            // Search and locate start hidden when the menu is inflated.
            isVisible = false
        }
        locateItem = menu.findItem(R.id.locate)
        locateItem?.apply {
            icon = getTintedDrawable(resources, R.drawable.ic_actionbar_gps, CommonR.color.colorToolbarForeground)
            isVisible = false
        }

        // The cast assumes the search service is always available.
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView = (searchItem?.actionView as SearchView?)?.apply {
            findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
                .setTextAppearance(R.style.AvertaLightLabel)
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false lets the SearchView carry out its default submit action.
                override fun onQueryTextSubmit(query: String): Boolean = false
                // A blank query restores the full list. Otherwise a store matches when any listed
                // field contains the text, ignoring case; null fields never match. For example,
                // "wien" matches city "Wien".
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.updateStores(
                        stores = if (newText.isBlank()) {
                            viewModel.allStores
                        } else {
                            viewModel.allStores.filter {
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
                        updateUIOnly = true
                    )
                    return false
                }
            })
            setOnSearchClickListener(ActionClickListener(this@StorefinderActivity, 1))
            setOnCloseListener(m(this@StorefinderActivity))
        }
        // Replaces the text selection action mode of the search field with NoOpActionModeCallback.
        searchView?.let {
            (it.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText)
                .customSelectionActionModeCallback = NoOpActionModeCallback()
        }

        return true
    }

    override fun onDestroy() {
        // Disposes presenters before the superclass teardown runs.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.locate -> {
            viewModel.loadStores(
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
            // Each result is routed to the request whose code matches. The when takes the first
            // match, so the two request codes must differ.
            viewModel.primaryPermissionRequest.requestCode ->
                PermissionRequest2.Handler2.handleResult(this, permissions, grantResults, viewModel.primaryPermissionRequest)
            viewModel.secondaryPermissionRequest.requestCode ->
                PermissionRequest2.Handler2.handleResult(this, permissions, grantResults, viewModel.secondaryPermissionRequest)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including returns from location settings.
        mainRepo.trackScreen(ScreenName.StoreFinderScreen.instance)
    }
}
