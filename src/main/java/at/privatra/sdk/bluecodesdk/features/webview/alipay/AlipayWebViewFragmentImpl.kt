/*
 * Hosts an AlipayWebView through view binding and a Koin-provided view model. load records the
 * URL, referrer and headers before it tries to load, so a call made before the view exists is
 * replayed by onViewCreated. onViewCreated also applies the user agent from the arguments and
 * hands the view model's callback to the web view. onCreate starts the navigation subscription and
 * onDestroy cancels it.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentAlipayWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUrl
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class AlipayWebViewFragmentImpl: AlipayWebViewFragment(), KoinComponent {

    companion object {

        const val EXTRA_USER_AGENT = "EXTRA_USER_AGENT"

        fun createInstance(userAgent: String?): AlipayWebViewFragment = AlipayWebViewFragmentImpl().apply {
            arguments = Bundle(1).apply {
                putString(EXTRA_USER_AGENT, userAgent)
            }
        }

        /**
         * Copies the user agent from the arguments into the view model; if the key is missing, the
         * view model's value is set to null.
         */
        private fun bindData(bundle: Bundle, viewModel: AlipayWebViewViewModel) {
            viewModel.userAgent = bundle.getString(EXTRA_USER_AGENT)
        }
    }

    private lateinit var binding: BcuiFragmentAlipayWebviewBinding
    private var loadedUrl: String? = null
    private var referrer: String? = null
    private var headers: Map<String, String>? = null
    private var navigationJob: Job? = null

    private val viewModel by viewModel<AlipayWebViewViewModel>()
    /**
     * parametersOf(this) hands this fragment to the Koin definition, and the synchronized lazy
     * makes concurrent first accesses resolve it only once.
     */
    private val navigationService by inject<NavigationService>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }

    /**
     * The fields are stored before the attempt: if binding is not inflated yet, the lateinit
     * access throws, and onViewCreated later reloads from these values.
     */
    override fun load(url: String, referrer: String?, headers: Map<String, String>?) {
        loadedUrl = url
        this.referrer = referrer
        this.headers = headers
        @Suppress("TooGenericExceptionCaught")
        try {
            binding.webView.loadUrl(url, context, referrer, null, headers)
        } catch (e: Exception) {
            // Loading failures (including a not yet created view) are ignored
        }

    }

    /**
     * Delegates to the web view; a call before onCreateView throws because binding is still
     * uninitialized.
     */
    override fun navigateBack(): Boolean {
        @Suppress("IgnoredReturnValue")
        return binding.webView.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The subscription lives in viewModelScope, so it survives view recreation until the
        // fragment is destroyed.
        navigationJob = viewModel.viewModelScope.launch(Dispatchers.Main) {
            navigationService.subscribeNavigation(viewModel.navRequest)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cancelling ends the subscription for this fragment instance, and nulling the field drops
        // the reference to the finished job.
        navigationJob?.cancel()
        navigationJob = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BcuiFragmentAlipayWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            bindData(it, viewModel)
        }

        viewModel.userAgent?.let {
            binding.webView.setUserAgent(it)
        }

        // This assignment goes through AlipayWebView's callback setter, which also wires the
        // client and the JS bridge.
        binding.webView.callback = viewModel.webViewCallback

        loadedUrl?.let {
            load(it, referrer, headers)
        }
    }
}
