/*
 * Overlay display strategies read from JSON by Gson. The strings are camel case, such as
 * "paymentSuccess" for PAYMENT_SUCCESS.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum ContractOverlayDisplayStrategies {
    @SerializedName("icon")
    ICON,
    @SerializedName("immediate")
    IMMEDIATE,
    @SerializedName("paymentSuccess")
    PAYMENT_SUCCESS,
    @SerializedName("unknownDisplayStrategy")
    UNKNOWN_DISPLAY_STRATEGY
}
