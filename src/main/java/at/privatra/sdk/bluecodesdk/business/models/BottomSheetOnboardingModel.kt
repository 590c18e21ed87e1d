/*
 * Describes an onboarding bottom sheet that hands its title, callbacks and color to
 * BottomSheetModel with the ONBOARDING content type, always expanded by default, and fills it with
 * an onboarding web view.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

internal class BottomSheetOnboardingModel(
    override val title: String?,
    val url: String,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
    val paramsList: Map<String, String>? = null
) : BottomSheetModel(
    title = title,
    contentType = BottomSheetContentType.ONBOARDING,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetWillDismiss = onBottomSheetWillDismiss,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    expandedByDefault = true
) {
    /**
     * Each call builds a new fragment, and load runs inside apply, so the url and the optional
     * paramsList are already set when it is returned.
     */
    override fun createFragment(): Fragment {
        return OnboardingWebViewFragment.createInstance().apply {
            load(url, paramsList)
        }
    }
}
