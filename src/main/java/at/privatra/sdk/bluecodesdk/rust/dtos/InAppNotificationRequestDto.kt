/*
 * Describes the device and wallet state sent with a request for in-app notifications, and turns it
 * into an ordered map of snake-case request parameters. Gson uses the camel-case names, while
 * toParams builds its map by hand. Enums become plain values, and the location is nested as its
 * own parameter map.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class InAppNotificationRequestDto(

    @SerializedName("currentLocation")
    val currentLocation: SetLocationDto?,

    @SerializedName("currentCardState")
    val currentCardState: CardState,

    @SerializedName("isoCountryCode")
    val isoCountryCode: String?,

    @SerializedName("sdkVersion")
    val sdkVersion: String,

    @SerializedName("walletId")
    val walletId: String,

    @SerializedName("language")
    val language: LanguageTypeDto,

    @SerializedName("isLocationEnabled")
    val isLocationEnabled: Boolean,

    @SerializedName("isPreciseLocationEnabled")
    val isPreciseLocationEnabled: Boolean,

    @SerializedName("isAlipayPaymentSupported")
    val isAlipayPaymentSupported: Boolean,

    @SerializedName("isNfcPaymentSupported")
    val isNfcPaymentSupported: Boolean,

    @SerializedName("isDmsPaymentSupported")
    val isDmsPaymentSupported: Boolean,

    @SerializedName("isSddContractSupported")
    val isSddContractSupported: Boolean,

    @SerializedName("isNoneSddContractSupported")
    val isNoneSddContractSupported: Boolean,

    @SerializedName("isPrepaidContractSupported")
    val isPrepaidContractSupported: Boolean,
) {

    // Entries without a value are left out of the parameters
    fun toParams(): LinkedHashMap<String, Any> = LinkedHashMap(
        arrayOf<Pair<String, Any>?>(
            currentLocation?.toBCDto()?.toRequestParamsMap()?.let { "current_location" to it },
            "current_card_state" to currentCardState.value,
            isoCountryCode?.let { "iso_country_code" to it },
            "sdk_version" to sdkVersion,
            "wallet_id" to walletId,
            "language" to language.name,
            "is_location_enabled" to isLocationEnabled,
            "is_precise_location_enabled" to isPreciseLocationEnabled,
            "is_alipay_payment_supported" to isAlipayPaymentSupported,
            "is_nfc_payment_supported" to isNfcPaymentSupported,
            "is_dms_payment_supported" to isDmsPaymentSupported,
            "is_sdd_contract_supported" to isSddContractSupported,
            "is_none_sdd_contract_supported" to isNoneSddContractSupported,
            "is_prepaid_contract_supported" to isPrepaidContractSupported,
        ).filterNotNull().toMap()
    )
}
