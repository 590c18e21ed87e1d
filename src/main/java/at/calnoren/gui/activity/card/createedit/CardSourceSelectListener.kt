/*
 * Handles a tap in the image-source bottom sheet for the card side that activity.isFrontImage
 * names. Camera and gallery taps log an analytics event and emit a request code on the view model.
 * Delete logs and clears that side's custom image, both on the card and in the preview. Every tap,
 * matched or not, then marks handled and dismisses the dialog.
 */
package at.calnoren.gui.activity.card.createedit

import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.mpanalytics.event.cardimage.AnalyticsEvent
import at.calnoren.mpanalytics.event.cardimage.AnalyticsEventType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class CardSourceSelectListener(private val activity: EditCardActivity, private val handled: Ref.BooleanRef):
    BottomSheetAdapter.OnItemClickListener {
    override fun onItemClick(holder: BottomSheetAdapter.BottomSheetViewHolder, i: Int) {
        // The row index maps straight into sourceAdapter's items, so sourceAdapter must be set or
        // !! throws.
        val item = activity.sourceAdapter!!.items[i]

        if(item.textRes == StringResources.card_creation_source_camera)
        {
            activity.analyticsRepository.trackAnalytics(AnalyticsEvent(activity.analyticsInsurance(), AnalyticsEventType.Camera))

            val f = activity.viewModel
            // The side picks the flow: cameraRequests for the front and galleryRequests for the
            // back, while the emitted code names the source. It is read before the coroutine
            // starts.
            val source = activity.isFrontImage
            // 102 requests the camera as image source
            f.viewModelScope.launch { if (source == true) f.cameraRequests.emit(102) else f.galleryRequests.emit(102) }
        }
        else if(item.textRes == StringResources.card_creation_source_gallery)
        {
            activity.analyticsRepository.trackAnalytics(AnalyticsEvent(activity.analyticsInsurance(), AnalyticsEventType.Gallery))

            val f = activity.viewModel
            val source = activity.isFrontImage
            // 101 requests the gallery as image source
            f.viewModelScope.launch { if (source == true) f.cameraRequests.emit(101) else f.galleryRequests.emit(101) }
        }
        else if(item.textRes == StringResources.common_button_delete)
        {
            activity.analyticsRepository.trackAnalytics(AnalyticsEvent(activity.analyticsInsurance(), AnalyticsEventType.Delete))

            // A null isFrontImage counts as the back side here, as in the branches above.
            if(activity.isFrontImage == true)
            {
                activity.viewModel.card = activity.viewModel.card.copy(customFrontImage = null)
            }
            else
            {
                activity.viewModel.card = activity.viewModel.card.copy(customBackImage = null)
            }

            activity.setImagePreview(null, activity.isFrontImage == true)
        }

        // This is set even when no branch matched, so the caller sees every tap as handled.
        handled.element = true

        activity.sourceDialog?.dismiss()
    }
}
