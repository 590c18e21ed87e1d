/*
 * Applies each emitted drag handle height, converted with toDevicePx, to the fragment's drag
 * handle view.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import kotlinx.coroutines.flow.FlowCollector

internal class VasDragHandlerHeightCollector(private val fragment: MainFragment) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.binding.dragHandleView.apply {
            val layoutParams = layoutParams
            layoutParams.height = value.toDevicePx
            // Setting layoutParams again makes the view request a new layout, which changing
            // height alone does not do.
            this.layoutParams = layoutParams
        }
    }
}
