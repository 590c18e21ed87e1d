/*
 * Collects the view model's dismiss flow into a DismissCollector, suspending until cancelled
 * because a SharedFlow never completes.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

internal class DismissObserver(private val fragment: BottomSheetFragmentImpl) {

    /**
     * Observes dismiss events
     */
    suspend fun onDismiss() {
        fragment.viewModel.getDismiss()
            .collect(DismissCollector(fragment))
    }
}
