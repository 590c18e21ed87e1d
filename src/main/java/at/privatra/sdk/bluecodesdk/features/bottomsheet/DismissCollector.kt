/*
 * Dismisses the fragment, allowing state loss, for each event it collects, ignoring the Unit
 * value.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import kotlinx.coroutines.flow.FlowCollector

internal class DismissCollector(private val fragment: BottomSheetFragmentImpl) :
    FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.dismissAllowingStateLoss()
    }
}
