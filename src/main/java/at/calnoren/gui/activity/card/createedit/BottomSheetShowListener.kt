/*
 * Each time the dialog shows, resets the shared shown flag, records a card-sheet-opened analytics
 * event and sets the sheet's behavior state to 4.
 */
package at.calnoren.gui.activity.card.createedit

import android.content.DialogInterface
import android.widget.FrameLayout
import at.calnoren.mpanalytics.events.card.CardSheetOpenedEvent
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class BottomSheetShowListener(
    val activity: EditCardActivity,
    val shown: Ref.BooleanRef
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        shown.element = false
        activity.analyticsRepository
            .track(CardSheetOpenedEvent(activity.analyticsInsurance()))
        val frameLayout: FrameLayout? =
            (di as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(frameLayout!!)
            .setState(4)
    }
}
