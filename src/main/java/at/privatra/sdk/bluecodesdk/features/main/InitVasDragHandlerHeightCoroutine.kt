/*
 * Collects the view model's drag handle heights into VasDragHandlerHeightCollector, suspending
 * meanwhile.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal suspend fun collectVasDragHandlerHeight(fragment: MainFragment) =
    fragment.viewModel.vasDragHandlerHeight.collect(VasDragHandlerHeightCollector(fragment))
