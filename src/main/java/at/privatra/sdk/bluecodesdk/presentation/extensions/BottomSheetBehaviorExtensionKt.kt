package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.view.View

import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView

internal val cornerRadius = 20f.toDevicePx.toFloat()

// applies radius over progress
internal val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (bottomSheet is MaterialCardView) {
            // Offset 1 (expanded) gives radius 0, offset 0 (collapsed) gives the full radius;
            // offset 0.25 gives 0.75 times cornerRadius.
            bottomSheet.radius = cornerRadius * (1 - slideOffset)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val slideOffset = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> 1f
            BottomSheetBehavior.STATE_COLLAPSED -> 0f
            else -> null
        }
        if (slideOffset != null && bottomSheet is MaterialCardView) {
            bottomSheet.radius = cornerRadius * (1 - slideOffset)
        }
    }
}

/**
 * Animates the corner radius when the BottomSheet is slided / is collapsed or expanded.
 * If the BottomSheet is neither collapsed or expanded there is no fixed value for the radius
 * as the BottomSheet can be any height.
 */
internal fun BottomSheetBehavior<MaterialCardView>.addCornerAnimation(view: MaterialCardView) {
    // Starts at the full radius before any callback fires.
    view.radius = cornerRadius
    addBottomSheetCallback(bottomSheetBehaviorCallback)
}

internal fun BottomSheetBehavior<MaterialCardView>.removeCornerAnimation(view: MaterialCardView) {
    view.radius = 0f
    removeBottomSheetCallback(bottomSheetBehaviorCallback)
}
