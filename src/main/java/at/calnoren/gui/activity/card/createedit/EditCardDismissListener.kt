/*
 * On dismissal, logs a card-sheet-closed event with reason Dismissed unless the cancelled flag is
 * set, then dismisses the activity's bottomSheetDialog if it is non-null.
 */
package at.calnoren.gui.activity.card.createedit

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog
import at.calnoren.mpanalytics.events.card.CardSheetCloseReason
import at.calnoren.mpanalytics.events.card.CardSheetClosedEvent
import kotlin.jvm.internal.Ref

class EditCardDismissListener(
    val activity: EditCardActivity,
    val cancelled: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        // The flag is read through a Ref, so a value set before dismissal by any other holder of
        // the same ref counts here.
        val isCancelled: Boolean = cancelled.element
        if (!isCancelled) {
            activity.analyticsRepository
                .track(CardSheetClosedEvent(activity.analyticsInsurance(), CardSheetCloseReason.Dismissed))
        }
        val dialog: AppCompatDialog? = activity.bottomSheetDialog
        dialog?.dismiss()
    }
}
