/*
 * Drives a VasTopMarginApplier with every vasTopMargin value from the fragment's view model until
 * that flow completes.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasTopMarginCollector(private val fragment: MainFragment) {

    suspend fun collect() {
        fragment.viewModel.vasTopMargin.collect(VasTopMarginApplier(fragment))
    }
}
