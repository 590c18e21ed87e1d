/*
 * Reacts to a tap in the insurance editor's image-source bottom sheet, identifying the tapped row
 * by its text resource. Camera and gallery each log an analytics action, then open the image
 * picker from a coroutine in the view model's scope. Delete logs its action and clears the custom
 * image. Whatever was tapped, the dismiss flag is set and the sheet dialog is closed.
 */
package at.calnoren.gui.activity.insurance.createedit

import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.card.createedit.BottomSheetAdapter
import at.calnoren.mpanalytics.PageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ImageSourceSelectListener(
    val activity: CreateEditInsuranceActivity,
    val dismissFlag: Ref.BooleanRef
) : BottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(holder: BottomSheetAdapter.BottomSheetViewHolder, pos: Int) {
        // A null adapter, null items or a null entry gives null here, which matches no branch, so
        // only the closing steps at the end run.
        val elementTextRes = activity.bottomSheetAdapter?.items?.get(pos)?.textRes
        when (elementTextRes) {
            StringResources.card_creation_source_camera -> {
                activity.mainRepo.trackEvent(
                    PageView.ImageSourceSheet.AnalyticsEvent(
                        activity.analyticsOrigin,
                        PageView.ImageSourceSheet.AnalyticsEventType.AnalyticsCameraAction
                    )
                )
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    openImagePicker(viewModel, 102)
                }
            }
            StringResources.card_creation_source_gallery -> {
                activity.mainRepo.trackEvent(
                    PageView.ImageSourceSheet.AnalyticsEvent(
                        activity.analyticsOrigin,
                        PageView.ImageSourceSheet.AnalyticsEventType.AnalyticsGalleryAction
                    )
                )
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    openImagePicker(viewModel, 101)
                }
            }
            StringResources.common_button_delete -> {
                activity.mainRepo.trackEvent(
                    PageView.ImageSourceSheet.AnalyticsEvent(
                        activity.analyticsOrigin,
                        PageView.ImageSourceSheet.AnalyticsEventType.AnalyticsDeleteAction
                    )
                )
                val viewModel = activity.viewModel
                viewModel.nameState.value = null
                viewModel.customImageChanged = true
                CreateEditInsuranceActivity.updateImage(activity, null)
            }
        }
        // The flag is set before dismiss() so that any dismiss listener sharing it, such as
        // SheetDismissListener through its cancelFlag, sees that an option was chosen and skips
        // logging a cancel.
        dismissFlag.element = true
        activity.dialog?.dismiss()
    }
}
