/*
 * Suspends to publish SCANNING on the view model's scan state flow.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

suspend fun emitScanning(viewModel: Scan2CollectViewModel) {
    viewModel.scanStateFlow.emit(ScanState.SCANNING)
}
