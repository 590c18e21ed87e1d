/*
 * Collects vasVisible from the fragment's view model into a VasVisibilityApplier for as long as
 * that flow emits.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasVisibilityCollector(private val fragment: MainFragment) {
    suspend fun collect() {
        fragment.viewModel.vasVisible.collect(VasVisibilityApplier(fragment))
    }
}
