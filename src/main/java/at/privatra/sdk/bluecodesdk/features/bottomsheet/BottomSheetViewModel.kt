/*
 * Sizes the bottom sheet from the repository's current model and the display height, and turns
 * back and close actions into one-shot events that fragments collect. A back press goes first to a
 * WebNavigable child, and only an unhandled press emits on the navigate-back flow. A close runs
 * the repository's will-dismiss hook before the dismiss event is emitted.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.extensions.displayHeight
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class BottomSheetViewModel(
    private val context: Application,
    private val bottomSheetRepository: BottomSheetRepository
) :
    ViewModel() {

    /**
     * These shared flows have no replay or buffer, so emit suspends until collectors receive the
     * event, and an event emitted while nothing collects is lost.
     */
    private val navigateBackEvents = MutableSharedFlow<Unit>()
    private val dismissEvents = MutableSharedFlow<Unit>()

    fun getModel(): BottomSheetModel? = bottomSheetRepository.getModel()

    /**
     * Returns bottom sheet height in pixels
     */
    fun getHeight(): Int {
        val model =
            getModel() ?: return 0
        if (model.heightInPercent <= 0) return 0

        val displayHeight = context.displayHeight
        // For example, 50 percent of a 2000 px display gives 1000 px, and any fraction is
        // truncated toward zero.
        return ((model.heightInPercent * displayHeight) / 100f).toInt()
    }

    /**
     * Returns content height in pixels without header
     */
    fun getContentHeight(): Int {
        val defaultHeaderHeight = context.dpToPx(45)
        // Clamped at zero so that a missing model or a sheet shorter than the 45 dp header never
        // yields a negative height.
        return max(getHeight() - defaultHeaderHeight, 0)
    }

    fun getNavigateBack(): SharedFlow<Unit> = navigateBackEvents

    fun getDismiss(): SharedFlow<Unit> = dismissEvents

    fun popBackStack() {
        bottomSheetRepository.popBottomSheet()
    }

    fun onDismissed() {
        bottomSheetRepository.clearBottomSheets()
    }

    fun onBackPressed(currentFragment: Fragment?) {
        if (currentFragment == null) return
        val handledByNavigable =
            currentFragment is WebNavigable && (currentFragment as WebNavigable).navigateBack()
        if (!handledByNavigable) {
            // Launched in viewModelScope because emit suspends until collectors receive the event.
            viewModelScope.launch {
                navigateBackEvents.emit(Unit)
            }
        }
    }

    fun onClosePressed() {
        viewModelScope.launch {
            bottomSheetRepository.onWillDismiss()
            dismissEvents.emit(Unit)
        }
    }
}
