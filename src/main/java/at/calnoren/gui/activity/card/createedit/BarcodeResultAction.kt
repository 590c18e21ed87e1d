/*
 * Applies the scanner activity's result to the edit-card view model. A payload is read from the
 * intent, or an empty UNKNOWN fallback is used. That payload is then either cleared on a retry,
 * reported as not supported, or written into state.editBarcode as number, type and mandatory flag.
 */
package at.calnoren.gui.activity.card.createedit

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import at.calnoren.common.StringResources
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.message.InfoMessageContent
import java.util.regex.Pattern

/** The scanner's result as an intent carries it. */
fun Intent.getBarcodeResult() = BarcodeResultExtras.getBarcodeResult(this) as EditBarcodeResult?

class BarcodeResultAction(
   val result: ActivityResult,
   val activity: EditCardActivity
) : () -> Unit {

   override fun invoke() {
      val isRetry = result.resultCode == 103
      val isCanceled = result.resultCode == RESULT_CANCELED
      val hasData = result.data != null
      // If there is no intent, or the extra is not an EditBarcodeResult, the fallback has type
      // UNKNOWN. So a result that carries data but no readable barcode ends in the not-supported
      // message.
      val barcodeResult = result.data
         ?.let { if (Build.VERSION.SDK_INT >= 33) it.getBarcodeResult() else it.getParcelableExtra<Parcelable>("RESULT_BARCODE") as? EditBarcodeResult }
         ?: EditBarcodeResult("", MPCBarcodeType.UNKNOWN, false)
      val state = activity.viewModel
      val number = state.editBarcode.number
      val type = barcodeResult.barcodeType

      if(!isCanceled){
         state.editBarcode.showWarning = false;
      }
      // a cancelled result is not processed while the warning is pending
      if(!isCanceled || !state.editBarcode.showWarning){
         if(isRetry){
            number.value = null;
            state.editBarcode.barcodeType = null;
            state.editBarcode.mandatoryType = false;
         } else if (hasData) {
            if(type == MPCBarcodeType.UNKNOWN){
               val message = state.editBarcode.context.getString(StringResources.card_creation_barcode_not_supported)
               state.editBarcode.messages.publish(InfoMessageContent(message))
            } else {
               var numberValue = barcodeResult.barcodeNumber
               if(type == MPCBarcodeType.CODABAR){
                  // the value includes type information markers
                  val pattern = Pattern.compile("[AaBbCcDdEeNnTt*].+[AaBbCcDdEeNnTt*]")
                  if(pattern.matcher(numberValue).matches()){
                     numberValue = numberValue.substring(1, numberValue.length - 1)
                  }
               }
               number.value = numberValue
               // The type is copied only for editable card types.
               if (state.editBarcode.card.cardType.barcodeTypeEditable) {
                  state.editBarcode.barcodeType = type
               }
               state.editBarcode.mandatoryType = barcodeResult.isScanned
            }
         }
      }
   }
}
