/*
 * Describes a bottom sheet that shows the code scanner, carrying a String callback that
 * createFragment hands to a new BCUiScanFragment. Unlike the web-based sheets, it passes
 * isNavigationBarVisible = false to the base class. It passes no will-dismiss callback, so that
 * callback stays at its default of null.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class BottomSheetCameraModel(
    override val title: String?,
    val codeScannedCallback: ((String) -> Unit),
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
        title = title,
        contentType = BottomSheetContentType.CAMERA,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        isNavigationBarVisible = false,
    ) {
    override fun createFragment(): Fragment {
        return BCUiScanFragment.createInstance(codeScannedCallback)
    }
}
