/*
 * Feeds each fullscreen value from the view model to VasFullscreenCollector, suspending meanwhile.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal suspend fun collectVasFullscreen(fragment: MainFragment) =
    fragment.viewModel.setVasFullscreen.collect(VasFullscreenCollector(fragment))
