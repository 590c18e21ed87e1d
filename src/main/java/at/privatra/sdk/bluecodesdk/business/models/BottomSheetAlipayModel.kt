/*
 * Describes a bottom sheet showing an Alipay web page, where the url, params, headers and user
 * agent travel with the shared title, color and callbacks. The base class gets the ALIPAY_PLUS
 * type and a visible navigation bar, and no will-dismiss callback is passed, so it stays at its
 * default of null.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class BottomSheetAlipayModel(
    override val title: String?,
    val url: String,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
    val params: String?,
    val headers: Map<String, String>?,
    val userAgent: String?,
) : BottomSheetModel(
        title = title,
        contentType = BottomSheetContentType.ALIPAY_PLUS,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        isNavigationBarVisible = true,
    ) {
    override fun createFragment(): Fragment {
        return AlipayWebViewFragment.createInstance(userAgent).also {
            // Each call builds a new fragment and asks it to load the url before returning it.
            it.load(url, params, headers)
        }
    }
}
