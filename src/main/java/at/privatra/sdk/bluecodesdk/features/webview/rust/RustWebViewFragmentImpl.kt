/*
 * Hosts the web view in a fragment and connects it to a Koin-injected view model. createInstance
 * stores the main-view flag in the arguments, and the view model receives it when the view is
 * first created. That same step hands the view model's callback to the web view and starts
 * forwarding the view model's events into the page. Loads may be requested before the view exists
 * and are then replayed.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentRustWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUI
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
internal class RustWebViewFragmentImpl : RustWebViewFragment(), KoinComponent {
    private val viewModel: RustWebViewViewModel by viewModel()
    private var binding: BcuiFragmentRustWebviewBinding? = null
    private var pendingLoad: LoadRequest? = null

    private class LoadRequest(
        val resourceType: WebViewResourceType,
        val resourceId: Int?,
        val url: String?,
    )

    companion object {
        private const val EXTRA_MAIN_VIEW = "EXTRA_MAIN_VIEW"

        fun createInstance(mainView: Boolean): RustWebViewFragment =
            RustWebViewFragmentImpl().apply {
                arguments =
                    Bundle(1).apply {
                        putBoolean(EXTRA_MAIN_VIEW, mainView)
                    }
            }

        private fun bindData(arguments: Bundle, viewModel: RustWebViewViewModel) {
            viewModel.initialize(arguments.getBoolean(EXTRA_MAIN_VIEW, false))
        }
    }

    override fun loadUI(
        resource: WebViewResourceType,
        backgroundColor: Int?,
        params: String?
    ) {
        // The request is stored before the attempt. If the view is not yet inflated, binding!!
        // throws, the exception is caught, and onCreateView replays this request once the binding
        // exists. Here resourceId holds backgroundColor and url holds params.
        pendingLoad = LoadRequest(resource, backgroundColor, params)
        try {
            binding!!.webView.loadUI(
                resource,
                backgroundColor,
                params,
                viewModel.isVasFullscreenEnabled,
                viewModel.hasOfflineCards,
                viewModel.hasSuggestionsEnabled,
            )
        } catch (ex: Exception) {
            ex.toString()
        }
    }

    override fun navigateBack(): Boolean {
        return binding!!.webView.navigateBack()
    }

    override fun notifyWebView(payload: String) {
        binding!!.webView.notifyWebView(payload)
    }

    @Suppress("UnsafeCallOnNullableType", "LabeledExpression")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is only cleared in onDestroy, so it outlives view recreation. A later
        // onCreateView returns the same web view, keeping its page, instead of inflating a new
        // one.
        if (binding == null) {
            binding = BcuiFragmentRustWebviewBinding.inflate(inflater, container, false)
            arguments?.let {
                bindData(it, viewModel)
            }
            binding!!.webView.callback = viewModel.webViewCallback
            // Events from the view model are pushed into the page for as long as the fragment's
            // lifecycle scope is active.
            lifecycleScope.launch {
                viewModel.onWebViewEvent.collect {
                    binding!!.webView.notifyWebView(it)
                }
            }
            pendingLoad?.let {
                loadUI(it.resourceType, it.resourceId, it.url)
            }
        }
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
