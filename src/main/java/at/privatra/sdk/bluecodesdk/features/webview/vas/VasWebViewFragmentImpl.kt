/*
 * Hosts a web view for VAS pages and wires it to a Koin-provided view model, web and UI-state
 * repositories and a navigation service. onCreate subscribes navigation for the fragment's whole
 * life, onCreateView inflates the binding, and onViewCreated configures the web view, replays the
 * last URL and starts many collector and job coroutines in the view's lifecycle scope. load
 * records the URL and shows remote content, while showConnectionError switches the same web view
 * to a local disconnected screen. Methods that touch binding rely on onCreateView having run
 * first.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentVasWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUI
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUrl
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VasWebViewFragmentImpl : VasWebViewFragment(), KoinComponent {

  /**
   * The view model receives the opened-from-main-VAS flag, which falls back to false when there
   * are no arguments or the key is absent.
   */
  internal val viewModel: VasWebViewViewModel by viewModel {
    parametersOf(arguments?.getBoolean(EXTRA_OPENED_FROM_MAIN_VAS) ?: false)
  }

  internal val webRepository: WebRepository by inject()
  internal val uiStateRepository: UiStateRepository by inject()

  /**
   * This fragment is passed as the navigation service's construction parameter.
   */
  private val navigationService: NavigationService by inject {
    parametersOf(this)
  }

  internal lateinit var binding: BcuiFragmentVasWebviewBinding

  /**
   * Holds the last URL given to load, so it survives view recreation and is reloaded in
   * onViewCreated.
   */
  internal var currentUrl: String? = null

  /**
   * Starts true; internal so code in this module can change it, while callers only see the
   * read-only Flow below.
   */
  internal val _isNavigationBarVisible = MutableStateFlow(true)
  override val isNavigationBarVisible: Flow<Boolean> = _isNavigationBarVisible

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs in the fragment's lifecycle scope, so the navigation subscription lasts as long as this
    // fragment rather than a single fragment view.
    lifecycleScope.launch(Dispatchers.Main) {
      navigationService.subscribeNavigation(viewModel.navRequest)
    }
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = BcuiFragmentVasWebviewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Overlay options are re-read from arguments on every view creation and stay null if none were
    // stored.
    arguments?.run {
      viewModel.overlayWebViewOptions = getString(EXTRA_OVERLAY_WEB_VIEW_OPTIONS)
    }

    with(binding.webView) {
      setUserAgent(viewModel.getUserAgent())
      callback = viewModel.webViewCallback
      // Runs after every page load: the location is requested before mainVasDidLoad is signalled.
      onPageLoaded = {
        viewModel.requestLocationForMainVas()
        viewModel.mainVasDidLoad()
      }

      // Options are applied to the web view only when present.
      viewModel.overlayWebViewOptions?.let { setOverlayWebViewOptions(it) }

      // Goes through the fragment's load rather than the web view's, so suggestions, loadLocal and
      // currentUrl are handled the same way as a normal load.
      currentUrl?.let { this@VasWebViewFragmentImpl.load(it) }
    }

    // Every coroutine here is cancelled when the view is destroyed and started again on the next
    // onViewCreated, so none outlives its web view.
    viewLifecycleOwner.lifecycleScope.launch { BindDataNavigationBarJob(this@VasWebViewFragmentImpl).bind() }
    viewLifecycleOwner.lifecycleScope.launch { BindDataCurrentCardIdJob(this@VasWebViewFragmentImpl).bind() }
    viewLifecycleOwner.lifecycleScope.launch { BindDataOfflineErrorJob(this@VasWebViewFragmentImpl).bind() }
    viewLifecycleOwner.lifecycleScope.launch { BindDataTrackingEventJob(this@VasWebViewFragmentImpl).bind() }
    viewLifecycleOwner.lifecycleScope.launch { canPayVasCollector() }
    viewLifecycleOwner.lifecycleScope.launch { sdkLockedCollector() }
    viewLifecycleOwner.lifecycleScope.launch { vasDeepLinkCollector() }
    viewLifecycleOwner.lifecycleScope.launch { VasMerchantTriggerJob(this@VasWebViewFragmentImpl)() }
    viewLifecycleOwner.lifecycleScope.launch { VasContractInfoTriggerJob(this@VasWebViewFragmentImpl)() }
    viewLifecycleOwner.lifecycleScope.launch { VasHostConfigTriggerJob(this@VasWebViewFragmentImpl)() }
    viewLifecycleOwner.lifecycleScope.launch { locationCollector() }
    viewLifecycleOwner.lifecycleScope.launch { sendIsFullscreenCollector() }
    viewLifecycleOwner.lifecycleScope.launch { sendVasAssertionResultCollector() }

    binding.webView.setHasSuggestionsEnabled(viewModel.getHasSuggestionsEnabled())
  }

  override fun load(url: String, referer: String?) {
    // Stored before any binding access, so the URL is kept even if the load below throws and can
    // be replayed later.
    currentUrl = url
    try {
      // The suggestions flag is re-applied only until the first page has loaded.
      if (!binding.webView.isInitialPageLoaded) {
        binding.webView.setHasSuggestionsEnabled(viewModel.getHasSuggestionsEnabled())
      }
      // Marks remote content, the counterpart of showConnectionError setting loadLocal to true.
      binding.webView.loadLocal = false
      binding.webView.loadUrl(url, context, referer)
    } catch (e: Exception) {
    }
  }

  override fun unload() {
    binding.webView.unload()
  }

  override fun navigateBack(): Boolean = binding.webView.navigateBack()

  override fun setCurrentCardId(cardId: String?) {
    try {
      binding.webView.setCurrentCardId(cardId)
    } catch (e: Exception) {
    }
  }

  override fun showConnectionError() {
    try {
      // Set before loadUI so the web view treats the disconnected screen as local content.
      binding.webView.loadLocal = true
      binding.webView.loadUI(
        WebViewResourceType.DISCONNECTED,
        null,
        null,
        viewModel.isVasFullscreenEnabled(),
        viewModel.getHasOfflineCards(),
        viewModel.getHasSuggestionsEnabled(),
      )
    } catch (e: Exception) {
    }
  }

  companion object {
    private const val EXTRA_OVERLAY_WEB_VIEW_OPTIONS = "EXTRA_OVERLAY_WEB_VIEW_OPTIONS"
    private const val EXTRA_OPENED_FROM_MAIN_VAS = "EXTRA_OPENED_FROM_MAIN_VAS"

    /**
     * Packs both values into the fragment's arguments so they are read back on creation and
     * restoration; null overlay options stay null.
     */
    fun createInstance(
      overlayWebViewOptions: String?,
      isOpenedFromMainVas: Boolean
    ): VasWebViewFragment =
      VasWebViewFragmentImpl().apply {
        arguments = Bundle(2).apply {
          putString(EXTRA_OVERLAY_WEB_VIEW_OPTIONS, overlayWebViewOptions)
          putBoolean(EXTRA_OPENED_FROM_MAIN_VAS, isOpenedFromMainVas)
        }
      }
  }
}
