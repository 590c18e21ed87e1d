/*
 * Describes a bottom sheet that loads a caller-supplied url in a VasWebViewFragment. It carries
 * the url's params and the options given to the fragment when it is created. The base class
 * receives the CUSTOM_URL type and a visible navigation bar, with no will-dismiss callback.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class BottomSheetCustomUrlModel(
    override val title: String?,
    val customUrl: String,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
    val params: String?,
    val options: String?,
) : BottomSheetModel(
        title = title,
        contentType = BottomSheetContentType.CUSTOM_URL,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        isNavigationBarVisible = true,
    ) {
    override fun createFragment(): Fragment {
        // Params travel with the url and may be null; options are the overlay's, handed to its page.
        return VasWebViewFragment.createInstance(options, true).also {
            // Loading is requested on the same instance that is returned, so each call gives a new
            // fragment already pointed at customUrl.
            it.load(customUrl, params)
        }
    }
}
