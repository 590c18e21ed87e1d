/*
 * Requests manual barcode entry by emitting on manualEntryEvents.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner

suspend fun ScanViewModel.enterBarcodeManually(){
   manualEntryEvents.emit(Any())
}
