package at.privatra.sdk.bluecodesdk.public_.models

import android.content.Context
import at.privatra.sdk.bluecodesdk.rust.dtos.CommonThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentViewThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SettingsViewThemeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun BCUiCommonTheme.toDto(): CommonThemeDto {
    return CommonThemeDto(
        fullRoundedButtons = this.fullRoundedButtons,
        paddingTop = this.paddingTop,
    )
}

fun BCUiSettingsViewTheme.toDto(): SettingsViewThemeDto {
    return SettingsViewThemeDto(
        viewBackgroundColor = this.viewBackgroundColor,
    )
}

/**
 * Only the background image needs work here; the color strings are copied as given.
 */
suspend fun BCUiPaymentViewTheme.toDto(context: Context): PaymentViewThemeDto {
    // Loading the image and base64-encoding it may block, so this runs on the IO dispatcher rather
    // than the caller's.
    return withContext(Dispatchers.IO) {
        PaymentViewThemeDto(
            viewBackgroundColor = this@toDto.viewBackgroundColor,
            viewBackgroundImage = context.encodeImageAtUrlToBase64(this@toDto.viewBackgroundImageUrl),
            primaryColor = this@toDto.primaryColor,
            secondaryColor = this@toDto.secondaryColor,
            buttonTextColor = this@toDto.buttonTextColor,
        )
    }
}

/**
 * Converts the SDK-defined external `BCUiCustomTheme` to the DTO that's used to pass it to the Rust core.
 *
 * This exists because some of the SDK-defined properties (namely the `BCUiCustomTheme.paymentView.viewBackgroundImageUrl`)
 * need some extra processing when converting to the DTO struct: that image is passed base64-encoded.
 *
 * @param context may be any kind of application context.
 * @return the DTO that can be passed to the Rust core.
 */
suspend fun BCUiCustomTheme.toDto(context: Context): CustomThemeDto {
    // Null sections stay null in the DTO; only paymentView takes the context, for its background
    // image.
    return withContext(Dispatchers.IO) {
        CustomThemeDto(
            settingsView = this@toDto.settingsView?.toDto(),
            paymentView = this@toDto.paymentView?.toDto(context),
            commonStyles = this@toDto.commonStyles?.toDto(),
        )
    }
}
