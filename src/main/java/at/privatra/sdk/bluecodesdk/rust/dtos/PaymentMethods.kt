/*
 * Lists the payment methods, each keeping its JSON string twice: in SerializedName so Gson can map
 * it, and in value for lookup by hand.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

enum class PaymentMethods(val value: String) {
    @SerializedName("apBarcode")
    AP_BARCODE("apBarcode"),

    @SerializedName("barcode")
    BARCODE("barcode"),

    @SerializedName("qrcode")
    QR_CODE("qrcode"),

    @SerializedName("apQrcode")
    AP_QR_CODE("apQrcode"),

    @SerializedName("miniApp")
    MINI_APP("miniApp"),

    @SerializedName("nfc")
    NFC("nfc"),

    @SerializedName("userScan")
    USER_SCAN("userScan"),

    @SerializedName("apUserScan")
    AP_USER_SCAN("apUserScan"),
    ;

    companion object {
        /**
         * Matches value exactly, so case matters: "qrcode" gives QR_CODE, while "QRCODE" or an
         * unknown string gives null.
         */
        fun firstOrNull(value: String): PaymentMethods? = PaymentMethods.entries.firstOrNull { it.value == value }
    }
}
