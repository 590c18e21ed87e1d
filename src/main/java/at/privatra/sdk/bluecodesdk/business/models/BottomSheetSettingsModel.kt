/*
 * Describes a settings bottom sheet that hands its title, callbacks and color to BottomSheetModel
 * with the SETTINGS content type, always expanded by default, and fills it with a web view showing
 * the settings UI.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

internal class BottomSheetSettingsModel(
    override val title: String?,
    val params: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?
    ) : BottomSheetModel(
    title = title,
    contentType = BottomSheetContentType.SETTINGS,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetWillDismiss = onBottomSheetWillDismiss,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    expandedByDefault = true
) {

    /**
     * Each call builds a new fragment, and loadUI runs inside also, so it is returned with the
     * settings resource, the background color and the optional params string already passed in.
     */
    override fun createFragment(): Fragment {
        return RustWebViewFragment.createInstance().also {
            it.loadUI(WebViewResourceType.SETTINGS, backgroundColor, params)
        }
    }
}
