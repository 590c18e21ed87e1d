/*
 * Pipes the view model's headerVisible flow into a HeaderVisibilityApplier, suspending for as long
 * as that flow emits.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class HeaderVisibilityCollector(private val fragment: MainFragment) {

    suspend fun collect() {
        fragment.viewModel.headerVisible.collect(HeaderVisibilityApplier(fragment))
    }
}
