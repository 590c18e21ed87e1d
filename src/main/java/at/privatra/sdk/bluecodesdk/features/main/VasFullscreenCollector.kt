/*
 * Collects isVasFullscreenEnabled into a VasFullscreenApplier. As a FlowCollector itself, it also
 * expands the bottom sheet on true and collapses it after 250 ms on false.
 */
package at.privatra.sdk.bluecodesdk.features.main

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class VasFullscreenCollector(private val fragment: MainFragment) : FlowCollector<Boolean> {
    /**
     * This passes a VasFullscreenApplier, not this object, so emit below runs only when other code
     * collects a flow into this instance.
     */
    suspend fun collect() {
        fragment.viewModel.isVasFullscreenEnabled.collect(VasFullscreenApplier(fragment))
    }

    override suspend fun emit(value: Boolean) {
        updateSheetState(value)
    }

    /**
     * If bottomSheetBehavior is null, neither branch runs and no delay happens.
     */
    private suspend fun updateSheetState(isVasLoaded: Boolean) {
        fragment.bottomSheetBehavior?.apply {
            if (isVasLoaded) {
                state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                // Collapse the sheet after a short delay
                delay(250)
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
