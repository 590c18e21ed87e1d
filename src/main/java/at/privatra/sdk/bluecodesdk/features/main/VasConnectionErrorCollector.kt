/*
 * Collects the view model's vasConnectionError events and hands each one to a
 * VasConnectionErrorHandler for this fragment.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasConnectionErrorCollector(
    private val fragment: MainFragment,
) {
    suspend fun collect() {
        fragment.viewModel.vasConnectionError.collect(VasConnectionErrorHandler(fragment))
    }
}
