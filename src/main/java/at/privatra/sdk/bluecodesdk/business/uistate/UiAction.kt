/*
 * Defines the closed set of UI actions: opening a content or camera bottom sheet, closing the
 * sheet, or requesting a permission. Because the class is sealed, a `when` over these actions can
 * be exhaustive.
 */
package at.privatra.sdk.bluecodesdk.business.uistate

import androidx.annotation.ColorInt
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

sealed class UiAction {
    /**
     * Every optional field defaults to null; onBottomSheetWillDismiss is the only lifecycle
     * callback that may be left out.
     */
    class OnOpenBottomSheet(
        val title: String?,
        val contentType: BottomSheetContentType,
        val onBottomSheetOpened: () -> Unit,
        val onBottomSheetPopped: () -> Unit,
        val onBottomSheetWillDismiss: (() -> Unit)? = null,
        val onBottomSheetDismissed: () -> Unit,
        val customUrl: String? = null,
        val params: String? = null,
        @ColorInt val backgroundColor: Int? = null,
        val headers: Map<String, String>? = null,
        val userAgent: String? = null,
        val options: String? = null,
    ) : UiAction()

    /**
     * Unlike the general sheet, this one has codeScannedCallback, which receives a scanned code as
     * a String.
     */
    class OnOpenCameraBottomSheet(
        val title: String?,
        val contentType: BottomSheetContentType,
        val onBottomSheetOpened: () -> Unit,
        val onBottomSheetPopped: () -> Unit,
        val onBottomSheetDismissed: () -> Unit,
        val codeScannedCallback: (String) -> Unit,
        @ColorInt val backgroundColor: Int? = null,
    ) : UiAction()

    /**
     * This is a singleton because closing needs no parameters.
     */
    object OnCloseBottomSheet : UiAction()

    class OnPermissionRequest(val request: PermissionRequest) : UiAction()
}
