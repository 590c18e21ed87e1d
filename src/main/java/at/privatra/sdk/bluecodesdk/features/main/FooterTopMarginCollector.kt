/*
 * Routes every footerTopMargin value from the fragment's view model into a FooterMarginApplier,
 * suspending until that flow ends.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class FooterTopMarginCollector(private val fragment: MainFragment) {

    suspend fun collect() {
        fragment.viewModel.footerTopMargin.collect(FooterMarginApplier(fragment))
    }
}
