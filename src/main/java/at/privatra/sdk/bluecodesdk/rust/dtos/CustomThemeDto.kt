/*
 * Holds an optional custom theme split into common, settings-view and payment-view sections, with
 * Gson names pinned by SerializedName.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomThemeDto(
    @SerializedName("commonStyles") val commonStyles: CommonThemeDto?,
    @SerializedName("settingsView") val settingsView: SettingsViewThemeDto?,
    @SerializedName("paymentView") val paymentView: PaymentViewThemeDto?
)
