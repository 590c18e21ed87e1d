/*
 * Describes a bottom sheet that shows the NFC resource in a RustWebViewFragment and passes it an
 * optional params String. Unlike the Alipay, camera and custom models, it forwards a will-dismiss
 * callback to the base class, where that callback otherwise defaults to null.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

class BottomSheetNfcModel(
    override val title: String?,
    val params: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
        title = title,
        contentType = BottomSheetContentType.NFC,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        isNavigationBarVisible = true,
    ) {
    override fun createFragment(): Fragment {
        return RustWebViewFragment.createInstance().also {
            // params is passed by position after the named backgroundColor, which Kotlin allows
            // only while backgroundColor is loadUI's second parameter.
            it.loadUI(WebViewResourceType.NFC, backgroundColor = backgroundColor, params)
        }
    }
}
