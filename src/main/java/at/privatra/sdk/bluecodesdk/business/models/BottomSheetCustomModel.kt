/*
 * Describes a bottom sheet whose content a RustWebViewFragment builds from the CUSTOM resource
 * type, using only the shared title, color and callbacks. Each createFragment call makes a new
 * fragment and loads that resource. Unlike the NFC sheet it passes no params, and no will-dismiss
 * callback reaches the base class.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

class BottomSheetCustomModel(
    override val title: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
        title = title,
        contentType = BottomSheetContentType.CUSTOM,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        isNavigationBarVisible = true,
    ) {
    override fun createFragment(): Fragment {
        return RustWebViewFragment.createInstance().also {
            // backgroundColor may be null, because the factory's color is optional, and it is
            // passed on unchanged.
            it.loadUI(WebViewResourceType.CUSTOM, backgroundColor = backgroundColor)
        }
    }
}
