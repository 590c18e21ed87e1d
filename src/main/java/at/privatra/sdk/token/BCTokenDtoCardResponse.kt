/*
 * Holds one card record deserialized by Gson from JSON, with each property bound to its snake_case
 * key by @SerializedName. Properties are mutable so that update can refresh an existing instance
 * in place from a newer response. toBCCard flattens the record, including the nested bank, limit
 * and overlay data, into a BCCard. Properties that update skips keep their earlier values across a
 * refresh.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.util.LinkedList

/**
 * Nullable properties mark keys the JSON may omit or send as null. Non-null ones such as id, state
 * and contractId are read directly by toBCCard.
 */
internal data class BCTokenDtoCardResponse(
    @SerializedName("id")
    var id: String,

    @SerializedName("reference")
    var reference: String,

    @SerializedName("state")
    var state: String,

    @SerializedName("webview_url")
    var webviewUrl: String?,

    @SerializedName("display_name")
    var displayName: String?,

    @SerializedName("timestamp")
    var timeStamp: Long = 0L,

    @SerializedName("portal_url")
    var portalUrl: String?,

    @SerializedName("bank")
    var bank: BCTokenDtoBankResponse?,

    @SerializedName("offline_barcodes")
    var offlineBarcodes: LinkedList<BCTokenDtoBarcodeResponse>?,

    @SerializedName("used_tokens")
    var usedTokens: LinkedList<BCTokenDtoUsedToken>?,

    @SerializedName("offline_ap_barcodes")
    var offlineApBarcodes: LinkedList<BCTokenDtoBarcodeResponse>?,

    @SerializedName("used_ap_tokens")
    var usedApTokens: LinkedList<BCTokenDtoUsedToken>?,

    @SerializedName("card_switch_parameter")
    var cardMetaData: String?,

    @SerializedName("contract_id")
    var contractId: String,

    @SerializedName("limit")
    var limit: BCTokenDtoLimit?,

    @Exclude
    @SerializedName("overlay")
    var overlay: BCTokenDtoOverlay?,

    @SerializedName("barcode_color")
    var barcodeColor: String?,

    @SerializedName("show_privatra_logo")
    var isShowPrivatraLogo: Boolean,

    @SerializedName("is_ap_barcode_enabled")
    var isApBarcodeEnabled: Boolean,

    @SerializedName("is_nfc_payment_supported")
    var isNfcPaymentSupported: Boolean?,

    @SerializedName("nfc_state")
    var nfcState: BCNfcStates?,

    @SerializedName("is_sdd_contract")
    var isSddContract: Boolean,

    @SerializedName("is_dms_payment_supported")
    var isDmsPaymentSupported: Boolean,

    @SerializedName("is_prepaid")
    var isPrepaid: Boolean?
    ) {

    // Copies the card's fields from other; portal URL and the barcode/token lists are left untouched.
    fun update(other: BCTokenDtoCardResponse) {
        // Assignments are independent, so their order does not matter. Object-typed properties
        // such as bank, limit, overlay and nfcState take other's references rather than copies, so
        // afterwards both instances point at the same objects.
        this.id = other.id
        this.reference = other.reference
        this.state = other.state
        this.webviewUrl = other.webviewUrl
        this.displayName = other.displayName
        this.bank = other.bank
        this.timeStamp = other.timeStamp
        this.cardMetaData = other.cardMetaData
        this.contractId = other.contractId
        this.limit = other.limit
        this.overlay = other.overlay
        barcodeColor = other.barcodeColor
        isShowPrivatraLogo = other.isShowPrivatraLogo
        isApBarcodeEnabled = other.isApBarcodeEnabled
        isNfcPaymentSupported = other.isNfcPaymentSupported
        nfcState = other.nfcState
        isSddContract = other.isSddContract
        isDmsPaymentSupported = other.isDmsPaymentSupported
        isPrepaid = other.isPrepaid
    }

    // Arguments are positional and must match BCCard's constructor order. If state does not
    // exactly match, case included, the name of a BCCardState constant, valueOf throws
    // IllegalArgumentException and no card is returned. A null bank turns all five bank-derived
    // values into null. Missing limit or overlay yields null instead of a converted object.
    fun toBCCard(): BCCard {
        return BCCard(
            this.id,
            this.reference,
            BCCardState.valueOf(state),
            bank?.country,
            bank?.name,
            bank?.logoUrl,
            bank?.backgroundColor,
            displayName,
            bank?.logoHeaderUrl,
            this.webviewUrl,
            this.timeStamp,
            this.portalUrl,
            this.cardMetaData,
            this.contractId,
            this.limit?.toBCLimit(),
            this.overlay?.toBCOverlay(),
            this.barcodeColor,
            this.isShowPrivatraLogo,
            this.isApBarcodeEnabled,
            this.isNfcPaymentSupported,
            this.nfcState,
            this.isSddContract,
            this.isDmsPaymentSupported,
            this.isPrepaid,
        )
    }
}
