/*
 * Builds every kind of bottom sheet model from one set of shared values. The title, background
 * color and the opened, popped and dismissed callbacks given at construction are passed into each
 * model it creates. Each create method adds only what its sheet needs, such as a url, params,
 * headers or a scan callback. Only the onboarding, settings and NFC methods take a will-dismiss
 * callback, while the Alipay, camera, custom and custom url models leave it at the base default of
 * null. Because these values are fixed vals, a sheet that needs a different title or color needs
 * another factory.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt

/**
 * Factory class to create all kinds of [BottomSheetModel] implementations.
 */
internal class BottomSheetModelFactory(
    val title: String?,
    private val onBottomSheetOpened: (() -> Unit),
    private val onBottomSheetPopped: (() -> Unit),
    private val onBottomSheetDismissed: (() -> Unit),
    @ColorInt val backgroundColor: Int?,
) {
    /**
     * paramsList defaults to null, so callers may give only the url and the will-dismiss callback.
     * Here params are a map, while the settings and NFC methods take a single params String.
     */
    fun createOnboardingModel(
        url: String,
        paramsList: Map<String, String>? = null,
        onBottomSheetWillDismiss: (() -> Unit)?,
    ) = BottomSheetOnboardingModel(
        title = title,
        url = url,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        paramsList = paramsList,
    )

    /**
     * Settings sheets take no url from this method; only params and the will-dismiss callback
     * change per call.
     */
    fun createSettingsModel(
        params: String?,
        onBottomSheetWillDismiss: (() -> Unit)?,
    ) = BottomSheetSettingsModel(
        title = title,
        params = params,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
    )

    fun createNfcModel(
        params: String?,
        onBottomSheetWillDismiss: (() -> Unit)?,
    ) = BottomSheetNfcModel(
        title = title,
        params = params,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
    )

    /**
     * headers and userAgent are passed through as given, null included.
     */
    fun createAlipayModel(
        url: String,
        params: String?,
        headers: Map<String, String>?,
        userAgent: String?,
    ) = BottomSheetAlipayModel(
        title = title,
        url = url,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        params = params,
        headers = headers,
        userAgent = userAgent,
    )

    /**
     * The scan callback is the only per-call input; the shared values fill every other field.
     */
    fun createCameraModel(codeScannedCallback: (String) -> Unit) =
        BottomSheetCameraModel(
            title = title,
            codeScannedCallback = codeScannedCallback,
            onBottomSheetOpened = onBottomSheetOpened,
            onBottomSheetPopped = onBottomSheetPopped,
            onBottomSheetDismissed = onBottomSheetDismissed,
            backgroundColor = backgroundColor,
        )

    fun createCustomModel(): BottomSheetCustomModel {
        return BottomSheetCustomModel(
            title = title,
            onBottomSheetOpened = onBottomSheetOpened,
            onBottomSheetPopped = onBottomSheetPopped,
            onBottomSheetDismissed = onBottomSheetDismissed,
            backgroundColor = backgroundColor,
        )
    }

    /**
     * customUrl is required, while params and options may be null.
     */
    fun createCustomUrlModel(
        customUrl: String,
        params: String?,
        options: String?,
    ): BottomSheetCustomUrlModel {
        return BottomSheetCustomUrlModel(
            title = title,
            customUrl = customUrl,
            onBottomSheetOpened = onBottomSheetOpened,
            onBottomSheetPopped = onBottomSheetPopped,
            onBottomSheetDismissed = onBottomSheetDismissed,
            backgroundColor = backgroundColor,
            params = params,
            options = options,
        )
    }
}
