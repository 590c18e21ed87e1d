/*
 * Builds a screen from a web view fragment for the main UI, a bottom sheet container and optional
 * custom header and footer fragments supplied by the provider repository. Once the view exists it
 * attaches the child fragments, makes the sheet non-hideable and starts collectors that push view
 * model state into the layout. The sheet callback and updateVasHeightByState both turn sheet
 * positions into a slide offset for updateVasHeight, which sizes the sheet's web view between the
 * peek height and the fragment's height. Navigation requests from the view model are subscribed
 * once per fragment in onCreate.
 */
package at.privatra.sdk.bluecodesdk.features.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentPrivatraBinding
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.extensions.removeCornerAnimation
import at.privatra.sdk.bluecodesdk.presentation.extensions.toVisibility
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationHandler
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LayoutHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MainFragment : NavigationHandler(), KoinComponent {
    internal lateinit var binding: BcuiFragmentPrivatraBinding

    internal val viewModel: MainViewModel by viewModel()
    /**
     * The service is built with this fragment as its parameter.
     */
    private val navigationService: NavigationService by inject { parametersOf(this) }
    private val providerRepository: ProviderRepository by inject()
    /**
     * Stays null until onViewCreated builds it from the sheet container, so each use goes through
     * a null check.
     */
    @JvmField
    internal var bottomSheetBehavior: BottomSheetBehavior<MaterialCardView>? = null

    companion object {
        fun createInstance(): MainFragment {
            return MainFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on the fragment's scope, not the view's, so the subscription lasts until the
        // fragment is destroyed and spans any view recreation.
        lifecycleScope.launch {
            navigationService.subscribeNavigation(viewModel.navRequest)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentPrivatraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        bottomSheetBehavior?.let {
            it.removeCornerAnimation(binding.vasContainer)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fragment for UI elements
        val fragment = RustWebViewFragment.createInstance(true)

        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // losing this change if the state is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commitAllowingStateLoss()

        // The background color is null when the fragment has no context.
        fragment.loadUI(viewModel.resource, context?.getColor(R.color.privatra_view_background), null)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.vasContainer).apply {
            // With isHideable off, the sheet can't be swiped to the hidden state, so it stays at
            // least at its peek height.
            isHideable = false
        }

        // Every collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again for the next view.
        viewLifecycleOwner.lifecycleScope.launch { VasUrlCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasConnectionErrorCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasVisibilityCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasTopMarginCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasFullscreenCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { collectVasDragHandlerHeight(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectVasFullscreen(this@MainFragment) }

        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateVasHeight(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the expanded state counts as fullscreen; dragging, settling and collapsed
                // all report false.
                viewModel.isVasFullscreen(newState == BottomSheetBehavior.STATE_EXPANDED)
                updateVasHeightByState()
            }
        })

        providerRepository.customLayoutProvider?.customHeader?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.headerContainer, it)
                .commitAllowingStateLoss()
            // The header is only observed when a custom header exists.
            LayoutHandler.observeHeaderViewHeight(it)
        }

        viewLifecycleOwner.lifecycleScope.launch { HeaderVisibilityCollector(this@MainFragment).collect() }

        // Without a custom footer the container stays empty, but its visibility is still set by
        // the collector below.
        providerRepository.customLayoutProvider?.customFooter?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.footerContainer, it)
                .commitAllowingStateLoss()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.footerVisible.collect { visible ->
                binding.footerContainer.visibility = visible.toVisibility()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { FooterTopMarginCollector(this@MainFragment).collect() }
    }

    fun updateVasHeightByState() {
        // Only settled states map to an offset: expanded gives 1.0 (full height) and collapsed
        // gives 0.0 (peek height); dragging, settling and other states give null, which leaves the
        // height unchanged.
        updateVasHeight(when(bottomSheetBehavior?.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                1.0f
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                0.0f
            }
            else -> {
                null
            }
        })
    }

    private fun updateVasHeight(slideOffset: Float?) {
        val mainHeight = view?.height
        val vasPeekHeight = bottomSheetBehavior?.peekHeight
        // Any missing value skips the resize, for example before the sheet behavior exists or once
        // the view is gone.
        if (mainHeight != null && vasPeekHeight != null && slideOffset != null) {
            binding.vasWebView.updateLayoutParams<ViewGroup.LayoutParams> {
                // Interpolates linearly: with a peek of 200, a view height of 1000 and an offset
                // of 0.5, the height is 200 + 800 × 0.5 = 600.
                height = (vasPeekHeight + (mainHeight - vasPeekHeight) * slideOffset).toInt()
            }
        }
    }
}
