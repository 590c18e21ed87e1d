/*
 * Pops the fragment's back stack for each navigate-back event it receives, ignoring the Unit
 * value.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import kotlinx.coroutines.flow.FlowCollector

internal class NavigateBackCollector(private val fragment: BottomSheetFragmentImpl) :
    FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.popBackStack()
    }
}
