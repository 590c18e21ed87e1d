/*
 * Lists overlay button actions, mapped from JSON by Gson names or by the case-insensitive byValue
 * lookup.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay action type.
 */
public enum class BCTokenDtoOverlayAction(val value: String) {
    @SerializedName("hide") HIDE("hide"),
    @SerializedName("onboard") ONBOARD("onboard"),
    @SerializedName("openUrl") OPEN_URL("openUrl");

    companion object {
        /**
         * Null input gives null; an unmatched string makes first throw NoSuchElementException.
         */
        fun byValue(value: String?): BCTokenDtoOverlayAction? {
            return values()
                .takeIf { value != null }
                ?.first { it.value.equals(value, ignoreCase = true) }
        }
    }
}
