/*
 * For each emitted margin, passes a MainPeekHeightListener that uses that margin as its offset to
 * the height extension on the fragment's root view. It does nothing when the view is null.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.presentation.extensions.height
import kotlinx.coroutines.flow.FlowCollector

internal class VasTopMarginApplier(private val fragment: MainFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.view?.height(MainPeekHeightListener(fragment, value))
    }
}
