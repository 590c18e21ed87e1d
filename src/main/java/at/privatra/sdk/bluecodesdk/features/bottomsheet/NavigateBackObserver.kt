/*
 * Collects the view model's navigate-back flow into a NavigateBackCollector, suspending until the
 * calling coroutine is cancelled because a SharedFlow never completes.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

internal class NavigateBackObserver(private val fragment: BottomSheetFragmentImpl) {

    /**
     * Observes back navigation events
     */
    suspend fun onNavigateBack() {
        fragment.viewModel.getNavigateBack()
            .collect(NavigateBackCollector(fragment))
    }
}
