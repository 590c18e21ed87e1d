package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * Base model of a bottom sheet. Each implementation describes one content type
 * and creates the fragment shown inside the sheet.
 */
sealed class BottomSheetModel(
    open val title: String?,
    val contentType: BottomSheetContentType,
    val heightInPercent: Int = 95,
    open val onBottomSheetOpened: (() -> Unit),
    open val onBottomSheetPopped: (() -> Unit),
    open val onBottomSheetWillDismiss: (() -> Unit)? = null,
    open val onBottomSheetDismissed: (() -> Unit),
    @ColorInt open val backgroundColor: Int?,
    val isNavigationBarVisible: Boolean = true,
    val expandedByDefault: Boolean = false,
) {
    /**
     * Each call should return a fresh fragment built from this model. No subclass here overrides
     * the 95 percent default height.
     */
    abstract fun createFragment(): Fragment
}
