/*
 * Sends each vasUrl value from the view model to a VasUrlLoader.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasUrlCollector(
    private val fragment: MainFragment,
) {
    suspend fun collect() {
        fragment.viewModel.vasUrl.collect(VasUrlLoader(fragment))
    }
}
