/*
 * Forwards the result of a launched activity to the scan view model's event flows. RESULT_OK emits
 * the EditBarcodeResult read from the intent on resultEvents, result code 102 emits on
 * removeOrSkipEvents, and RESULT_CANCELED emits on cancelEvents. Any other code is ignored. Each
 * emit runs in a viewModelScope coroutine because the callback cannot suspend.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.gui.activity.card.createedit.getBarcodeResult
import kotlinx.coroutines.launch

class ScanResultCallback(private val activity: MPScanActivity) : ActivityResultCallback<ActivityResult> {
   override fun onActivityResult(result: ActivityResult) {
      when(result.resultCode){
         Activity.RESULT_OK -> {
            val viewModel = activity.viewModel
            // This is null when there is no intent or the extra is not an EditBarcodeResult, and a
            // null value is emitted as it is.
            val barcodeResult = result.data?.let { if (Build.VERSION.SDK_INT >= 33) it.getBarcodeResult() else it.getParcelableExtra<Parcelable>("RESULT_BARCODE") as? EditBarcodeResult }
            viewModel.viewModelScope.launch {
               viewModel.resultEvents.emit(barcodeResult)
            }
         }
         102 -> {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch {
               viewModel.removeOrSkipEvents.emit(Any())
            }
         }
         Activity.RESULT_CANCELED -> {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch {
               viewModel.cancelEvents.emit(Any())
            }
         }
         else -> {}
      }
   }
}
