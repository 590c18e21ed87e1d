package at.privatra.sdk.bluecodesdk.features.main

internal class VasFullscreenCollector(private val fragment: MainFragment) {
    suspend fun collect() {
        // Suspends while collecting; one applier handles every fullscreen flag.
        fragment.viewModel.isVasFullscreenEnabled.collect(VasFullscreenApplier(fragment))
    }
}
