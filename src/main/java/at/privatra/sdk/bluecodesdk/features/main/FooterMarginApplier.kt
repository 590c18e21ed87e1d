/*
 * Applies each emitted Int directly as the footer container's top margin, with no unit conversion.
 */
package at.privatra.sdk.bluecodesdk.features.main

import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.flow.FlowCollector

internal class FooterMarginApplier(private val fragment: MainFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val layoutParams = fragment.binding.footerContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = value
        // Assigning the params back makes the view lay out again with the new margin.
        fragment.binding.footerContainer.layoutParams = layoutParams
    }
}
