/*
 * Hosts the onboarding web view in a fragment, with its view model and services injected through
 * Koin. load stores the URL and parameters before trying to load them, because the view may not
 * exist yet. onViewCreated then sets the web view's user agent and callback from the view model,
 * starts prefill collection and replays any stored URL. The view model's navigation requests are
 * handed to the navigation service as soon as the fragment is created.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentOnboardingWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUrl
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

internal class OnboardingWebViewFragmentImpl: OnboardingWebViewFragment(), KoinComponent {
    companion object {
        fun createInstance(): OnboardingWebViewFragment = OnboardingWebViewFragmentImpl()
    }

    internal lateinit var binding: BcuiFragmentOnboardingWebviewBinding
    internal val viewModel: OnboardingWebViewViewModel by viewModel()
    private val navigationService: NavigationService by inject { parametersOf(this) }
    private val mainScope: CoroutineScope by inject(named("Main"))
    private var url: String? = null
    private var params: Map<String, String>? = null

    override fun load(url: String, params: Map<String, String>?) {
        this.url = url
        this.params = params
        // If load is called before onCreateView, the lateinit binding is unset and throws. Any
        // exception raised here is swallowed, and the stored url and params remain for
        // onViewCreated.
        try {
            binding.webView.loadUrl(url, context, extra = params)
        } catch (e: Exception) {
            // the url is loaded again once the view has been created
        }
    }

    override fun navigateBack() = binding.webView.navigateBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation service was built with this fragment as its parameter, and the
        // subscription runs on the injected main scope.
        mainScope.launch { navigationService.subscribeNavigation(viewModel.navRequest) }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentOnboardingWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.run {
            setUserAgent(viewModel.getUserAgent())
            callback = viewModel.webViewCallback
            // A web view is not a LifecycleOwner, so lifecycleScope here resolves to the fragment.
            // Inside run, this refers to the web view, which is why the collector needs
            // this@OnboardingWebViewFragmentImpl.
            lifecycleScope.launch {
                OnboardingPrefillCollector(this@OnboardingWebViewFragmentImpl).collectPrefill()
            }
        }
        // Replays a load that arrived before the view existed. Because url is kept, the same URL
        // also loads again whenever the view is recreated.
        url?.let {
            load(it, params)
        }
    }
}
