/*
 * Shows or hides the header container for each emitted Boolean, turning it into an Android
 * visibility constant with the toVisibility extension.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.presentation.extensions.toVisibility
import kotlinx.coroutines.flow.FlowCollector

internal class HeaderVisibilityApplier(private val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.headerContainer.visibility = value.toVisibility()
    }
}
