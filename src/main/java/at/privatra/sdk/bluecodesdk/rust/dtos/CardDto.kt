/*
 * Holds one card's data as a Gson-mapped record. Each property is bound by @SerializedName to a
 * JSON key of the same name, so renaming a Kotlin property leaves the wire format unchanged.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCNfcStates
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields may be absent, while barcode and apBarcode are never null. isNfcPaymentSupported
 * is the only var, so it alone can change after construction.
 */
data class CardDto(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("contractId")
    val contractId: String,
    @SerializedName("onboardingPortalUrl")
    val onboardingPortalUrl: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("showLogo")
    val showLogo: Boolean,
    @SerializedName("codeColor")
    val codeColor: String?,
    @SerializedName("state")
    val state: CardState,
    @SerializedName("issuer")
    val issuer: IssuerDto,
    @SerializedName("overlay")
    val overlay: CardOverlaysDto?,
    @SerializedName("barcode")
    val barcode: BarcodeDto,
    @SerializedName("apBarcode")
    val apBarcode: BarcodeDto,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("isApBarcodeEnabled")
    val isApBarcodeEnabled: Boolean,
    @SerializedName("isNfcPaymentSupported")
    var isNfcPaymentSupported: Boolean?,
    @SerializedName("nfcState")
    val nfcState: BCNfcStates?,
    @SerializedName("isSddContract")
    val isSddContract: Boolean,
    @SerializedName("isDmsPaymentSupported")
    val isDmsPaymentSupported: Boolean,
    @SerializedName("isPrepaid")
    val isPrepaid: Boolean?
)
