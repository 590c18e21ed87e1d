/*
 * Hosts a stack of child fragments inside a full-height Material bottom sheet dialog with a
 * toolbar of back and close buttons. The view model supplies the model that creates each child
 * fragment, its title, background colour and content height. showFragment replaces the content
 * container and pushes the child onto the child back stack, while popBackStack and the dialog's
 * back handler route through the view model. onCreate must set the style before onCreateDialog
 * reads the theme, and the binding from onCreateView is needed by onViewCreated and showFragment.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentBottomSheetBinding
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.extensions.height
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTint
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.setScreenProtection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class BottomSheetFragmentImpl : BottomSheetFragment(), KoinComponent {

    /**
     * Assigned only in onCreateView, so reading it before that or outside the view lifecycle is
     * not supported.
     */
    internal var binding: BcuiFragmentBottomSheetBinding by viewLifecycleLazy(initialise = BottomSheetFactory(this))
        private set
    internal val viewModel by viewModel<BottomSheetViewModel>()
    private val lifecycleObserver: ViewLifecycleObserver by inject()

    private val stringsProvider: ProviderRepository by inject()
    private val viewStateRepository: ViewStateRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here because onCreateDialog reads the resulting theme when it builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.BCUi_Theme_BottomSheetDialogStyle)
        // Removed again in onDestroy; its view is passed to it in onViewCreated.
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val theme = theme
        val dialog = object : BottomSheetDialog(context, theme) {
            override fun onBackPressed() {
                // Replaces the default dismiss: the view model gets the topmost child fragment, or
                // null when the child stack is empty.
                viewModel.onBackPressed(childFragmentManager.fragments.lastOrNull())
            }
        }
        // Outside taps never close the sheet, so closing goes only through the buttons or back
        // handling.
        dialog.setCanceledOnTouchOutside(false)

        dialog.behavior?.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Each time the sheet reaches expanded, its background is rebuilt with the
                    // overlay shape while keeping the old fill, tint, elevation and stroke.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        try {
                            // requireContext throws IllegalStateException when the fragment is
                            // detached; it is swallowed so the sheet keeps its current background.
                            bottomSheet.background = createMaterialShapeDrawable(bottomSheet)
                        } catch (_: IllegalStateException) {
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // nothing to do
                }
            })
        }

        dialog.setScreenProtection()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BcuiFragmentBottomSheetBinding.inflate(inflater, container, false)
        dialog?.setOnShowListener(BottomSheetExpandOnShowListener(this))
        return binding.root
    }

    override fun onDestroy() {
        // During a configuration change the activity is recreated, so dismissal is reported only
        // for a real close.
        if (activity?.isChangingConfigurations != true) {
            viewModel.onDismissed()
        }
        lifecycle.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // With no dialog there is no sheet container to resize.
        if (dialog == null) {
            return
        }
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let {
                // The sheet container is forced to full height, and its behavior is then given to
                // BottomSheetPeekHeightListener through the view's height callback.
                it.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                val behaviour = BottomSheetBehavior.from(it)

                view?.height(BottomSheetPeekHeightListener(behaviour, this))
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleObserver.init(view)
        // Tinting happens only when both the model and its colour are non-null.
        viewModel.getModel()?.backgroundColor?.toInt()?.let { backgroundColor ->
            binding.root.setBackgroundTint(backgroundColor)
            binding.contentRoot.setBackgroundTint(backgroundColor)
        }
        binding.backButton.setOnClickListener(BackButtonClickListener(this))
        binding.closeButton.setOnClickListener { viewModel.onClosePressed() }
        showFragment()
        lifecycleScope.launch { NavigateBackObserver(this@BottomSheetFragmentImpl).onNavigateBack() }
        lifecycleScope.launch { DismissObserver(this@BottomSheetFragmentImpl).onDismiss() }
        binding.apply {
            closeButton.contentDescription = stringsProvider.getString(CloseLabelMapper)
            backButton.contentDescription = stringsProvider.getString(BackLabelMapper)

            // ACTION_DOWN lets the parent intercept again so the sheet can still be dragged.
            // ACTION_UP calls performClick. Every event is then forwarded and reported as
            // consumed.
            content.setOnTouchListener { view, event ->

                if (event?.action == MotionEvent.ACTION_DOWN) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }

                if (event?.action == MotionEvent.ACTION_UP) {
                    view.performClick()
                }

                view.onTouchEvent(event)
                true
            }
        }
    }

    override fun popBackStack() {
        val count = childFragmentManager.backStackEntryCount
        // For example, with a count of 1 only the root child remains, so closing the sheet
        // replaces popping, which would leave an empty container.
        if (count > 1) {
            childFragmentManager.popBackStackImmediate()
            viewModel.popBackStack()
        } else {
            viewModel.onClosePressed()
        }
    }

    private fun createMaterialShapeDrawable(bottomSheet: View): MaterialShapeDrawable {
        val shapeBuilder = ShapeAppearanceModel.builder(
            requireContext(),
            0,
            R.style.BCUi_ShapeAppearanceOverlay_BottomSheet
        )
        val shapeAppearance = shapeBuilder.build()

        // Assumes the current background is a MaterialShapeDrawable; any other type throws
        // ClassCastException, which the caller does not catch.
        val currentDrawable = bottomSheet.background as MaterialShapeDrawable
        return MaterialShapeDrawable(shapeAppearance).apply {
            initializeElevationOverlay(context)
            fillColor = currentDrawable.fillColor
            tintList = currentDrawable.tintList
            elevation = currentDrawable.elevation
            strokeWidth = currentDrawable.strokeWidth
            strokeColor = currentDrawable.strokeColor
        }
    }

    override fun showFragment(navigateBack: Boolean) {
        // Both the child stack and the view model step back before the model is read below; this
        // pop is asynchronous, unlike the immediate pop in popBackStack.
        if (navigateBack) {
            // current fragment have to be removed and navigated to previous in stack
            childFragmentManager.popBackStack()
            viewModel.popBackStack()
        }
        // Stops here when there is no model or it creates no fragment.
        val fragment = viewModel.getModel()?.createFragment() ?: return

        // Toolbar visibility is set only for the first child; a VasWebViewFragment can keep
        // changing it through its flow.
        if (childFragmentManager.backStackEntryCount == 0) {
            // initial push to stack
            viewModel.getModel()?.let {
                binding.toolbar.visibility = if (it.isNavigationBarVisible) View.VISIBLE else View.GONE
            }
            lifecycleScope.launch {
                (fragment as? VasWebViewFragment)?.isNavigationBarVisible?.collect { visible ->
                    binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
        viewModel.getModel()?.title?.let {
            binding.title.text = it
        }

        // Has an effect only if the new fragment already has a view; otherwise the chain stops at
        // null.
        fragment.view?.layoutParams?.height = viewModel.getContentHeight()

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            replace(R.id.content, fragment)
            addToBackStack(fragment.javaClass.name)
            // Allowing state loss lets the commit run even after state is saved, but the
            // transaction may then be lost on restore.
            commitAllowingStateLoss()
        }
    }
}
