/*
 * Checks each barcode decoded by the camera scanner, then either reports a problem or forwards the
 * barcode to the scan view model. The scan state is set INACTIVE first, and the zxing format is
 * mapped to an MPCBarcodeType. Empty text, an unmapped format, or a type that differs from
 * viewModel.expectedType publishes an error dialog whose OK button sets the state back to ACTIVE.
 * A valid result is emitted on resultEvents, and the state stays INACTIVE.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner

import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.message.DialogButton
import at.calnoren.presentation.message.DialogRequest
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.launch

class BarcodeScanCallback(private val activity: MPScanActivity) : BarcodeCallback {
   override fun barcodeResult(barcodeResult: BarcodeResult) {
      val viewModel = activity.viewModel
      val messages = viewModel.messages
      val lContext = viewModel.context
      val atomicState = viewModel.scanState
      atomicState.value = ScanViewModel.ScanState.INACTIVE

      val result = barcodeResult.result

      val scannedBarcodeTypeDominator = result.text
      val barcodeFormat = result.barcodeFormat
      // Formats not listed here, such as UPC_E or MAXICODE, map to UNKNOWN and are rejected below
      // as not supported.
      val barcodeType = when(barcodeFormat){
         BarcodeFormat.AZTEC -> MPCBarcodeType.AZTEC_CODE
         BarcodeFormat.CODE_128 -> MPCBarcodeType.CODE_128
         BarcodeFormat.CODE_93 -> MPCBarcodeType.CODE_93
         BarcodeFormat.CODE_39 -> MPCBarcodeType.CODE_39
         BarcodeFormat.DATA_MATRIX -> MPCBarcodeType.DATA_MATRIX
         BarcodeFormat.EAN_13 -> MPCBarcodeType.EAN_13
         BarcodeFormat.EAN_8 -> MPCBarcodeType.EAN_8
         BarcodeFormat.ITF -> MPCBarcodeType.INTERLEAVED_2_OF_5
         BarcodeFormat.QR_CODE -> MPCBarcodeType.QR_CODE
         BarcodeFormat.UPC_A -> MPCBarcodeType.UPC_A
         BarcodeFormat.RSS_EXPANDED -> MPCBarcodeType.GS1_DATABAR_EXPANDED
         BarcodeFormat.CODABAR -> MPCBarcodeType.CODABAR
         BarcodeFormat.PDF_417 -> MPCBarcodeType.PDF417
         else -> MPCBarcodeType.UNKNOWN
      }

      if(scannedBarcodeTypeDominator.isNullOrEmpty() || barcodeType == MPCBarcodeType.UNKNOWN){
         messages.publish(
            DialogRequest(
               title = lContext.getString(StringResources.bss_common_error),
               message = lContext.getString(StringResources.card_creation_barcode_not_supported),
               positiveButton = DialogButton(lContext.getString(StringResources.bss_common_button_ok)) {
                  viewModel.scanState.value = ScanViewModel.ScanState.ACTIVE
               },
               callback = null
            )
         )
      } else if(viewModel.expectedType != null && viewModel.expectedType != barcodeType){
         // A null expectedType accepts any supported type. Otherwise, for example with EAN_13
         // expected and a QR_CODE scanned, the not-matching dialog is shown.
         messages.publish(
            DialogRequest(
               title = lContext.getString(StringResources.bss_common_error),
               message = lContext.getString(StringResources.card_creation_barcode_not_matching),
               positiveButton = DialogButton(lContext.getString(StringResources.bss_common_button_ok)) {
                  viewModel.scanState.value = ScanViewModel.ScanState.ACTIVE
               },
               callback = null
            )
         )
      }
      else {
         // barcodeResult is not a suspend function, so the suspending emit runs in a coroutine on
         // viewModelScope. The third argument, true, marks the value as scanned.
         viewModel.viewModelScope.launch {
            viewModel.resultEvents.emit(EditBarcodeResult(scannedBarcodeTypeDominator, barcodeType, true))
         }
      }

   }

}
