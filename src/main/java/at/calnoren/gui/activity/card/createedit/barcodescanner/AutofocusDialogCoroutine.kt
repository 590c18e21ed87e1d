package at.calnoren.gui.activity.card.createedit.barcodescanner

// runs from the autofocus-not-available dialog and requests manual entry
suspend fun ScanViewModel.showAutofocusNotAvailableDialog(){
   // Only the manual-entry event is sent; no dialog is shown here.
   manualEntryEvents.emit(Any())
}
