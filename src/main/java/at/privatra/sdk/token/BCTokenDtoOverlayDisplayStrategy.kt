/*
 * Lists when an overlay appears, parsed by Gson through the annotated names or by byValue, which
 * ignores case.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay display strategy type.
 */
public enum class BCTokenDtoOverlayDisplayStrategy(val value: String) {
    @SerializedName("icon") ICON("icon"),
    @SerializedName("immediate") IMMEDIATE("immediate"),
    @SerializedName("paymentSuccess") PAYMENT_SUCCESS("paymentSuccess");

    companion object {
        /**
         * Null gives null; "PAYMENTSUCCESS" matches PAYMENT_SUCCESS; any unknown string throws
         * NoSuchElementException.
         */
        fun byValue(value: String?): BCTokenDtoOverlayDisplayStrategy? {
            return values()
                .takeIf { value != null }
                ?.first { it.value.equals(value, ignoreCase = true) }
        }
    }
}
