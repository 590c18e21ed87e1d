/*
 * When the image-source sheet appears, this clears the flag, logs a show event and forces the
 * sheet into the collapsed state.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import at.calnoren.mpanalytics.PageView

class SheetShowListener(
    val activity: CreateEditInsuranceActivity,
    val expandedFlag: Ref.BooleanRef,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Resetting the flag on every show keeps a flag set during an earlier showing from
        // carrying over into this one.
        expandedFlag.element = false

        activity.mainRepo.trackEvent(PageView.ImageSourceSheet.AnalyticsShowEvent(activity.analyticsOrigin))

        // Here we set the sheet initially to collapsed
        val bottomSheetDialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material container that BottomSheetDialog places its content
        // in; if it is missing, the !! throws.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
