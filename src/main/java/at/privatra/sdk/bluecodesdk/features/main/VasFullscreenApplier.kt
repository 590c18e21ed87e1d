/*
 * Switches the VAS card between a draggable, raised sheet and a fixed, flat one for each emitted
 * Boolean. True enables dragging, shows the drag handle, sets a 10 elevation converted by
 * toDevicePx and adds the corner animation. False disables dragging, hides the handle, collapses
 * the sheet, sets the elevation to zero and removes the corner animation.
 */
package at.privatra.sdk.bluecodesdk.features.main

import android.view.View
import at.privatra.sdk.bluecodesdk.presentation.extensions.addCornerAnimation
import at.privatra.sdk.bluecodesdk.presentation.extensions.removeCornerAnimation
import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class VasFullscreenApplier(private val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.bottomSheetBehavior?.isDraggable = value
        fragment.binding.dragHandleView.visibility = if (value) View.VISIBLE else View.GONE
        // Once dragging is off the user cannot close the sheet, so it is collapsed here.
        if (!value) fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        fragment.binding.vasContainer.cardElevation = if (value) 10.0f.toDevicePx.toFloat() else 0.0f
        if (value) {
            fragment.bottomSheetBehavior?.let {
                it.addCornerAnimation(fragment.binding.vasContainer)
            }
        } else {
            fragment.bottomSheetBehavior?.let {
                it.removeCornerAnimation(fragment.binding.vasContainer)
            }
        }
    }
}
