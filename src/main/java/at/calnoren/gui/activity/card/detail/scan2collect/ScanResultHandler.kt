/*
 * Handles barcode results and activity results for whatever host object it is given. A scanned
 * code is passed to the view model's scan handler, and the scan state is then set to PAUSING. An
 * activity result is read for an integer result code, and only codes 1 and 2 act on the host
 * fragment's activity.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment
import at.calnoren.gui.activity.insurance.detail.reloadInsurance
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.launch

class ScanResultHandler(host:Any): BarcodeCallback,ActivityResultCallback<ActivityResult> {

	private val host = host


    override fun barcodeResult(result: BarcodeResult) {
	    val viewModel = host as Scan2CollectViewModel
	    val text = result.text
	    viewModel.onBarcodeScanned(text)
	    // Scanning is marked paused while the scan call launched just above runs.
	    viewModel.viewModelScope.launch {
		    viewModel.scanStateFlow.emit(ScanState.PAUSING)
	    }
    }

    override fun onActivityResult(result: ActivityResult) {
	    val fragment = host as InsuranceDetailsFragment
	    // Cancelled results, or results that carry no data, are ignored.
	    if (result.resultCode != Activity.RESULT_OK) return
	    val data = result.data ?: return
	    // A missing extra defaults to 0, which matches neither branch, so nothing happens.
	    when (data.getIntExtra("resultCode", 0)) {
		    1 -> {
			    val intent = Intent()
			    intent.putExtra("resultCode", 1)
			    fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
			    fragment.requireActivity().finish()
		    }
		    // Reloads the insurance in the background and returns the incoming data with the
		    // catalog index added, without finishing the activity.
		    2 -> {
			    val viewModel = fragment.viewModel
			    viewModel.viewModelScope.launch {
				    viewModel.reloadInsurance()
			    }
			    data.putExtra("CATALOG_ELEMENT_INDEX", fragment.catalogElementIndex)
			    fragment.requireActivity().setResult(Activity.RESULT_OK, data)
		    }
	    }
    }
}
