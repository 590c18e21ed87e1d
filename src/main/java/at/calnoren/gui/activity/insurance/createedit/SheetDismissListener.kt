/*
 * Logs a cancel event for the image-source sheet when it is dismissed while the flag is still
 * false, meaning no option set it before closing. It then calls dismiss() on the stored dialog.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import at.calnoren.mpanalytics.PageView

class SheetDismissListener(
    val cancelFlag: Ref.BooleanRef,
    val activity: CreateEditInsuranceActivity,
    val dialog: BottomSheetDialog,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        if (!cancelFlag.element) {
            activity.mainRepo.trackEvent(
                PageView.ImageSourceSheet.AnalyticsEvent(
                    activity.analyticsOrigin,
                    PageView.ImageSourceSheet.AnalyticsEventType.AnalyticsCancelAction
                )
            )
        }
        dialog.dismiss()
    }
}
