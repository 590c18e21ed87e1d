/*
 * Lists overlay button target kinds, whose Gson names equal each constant's value so both parse
 * paths agree.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay target type.
 */
public enum class BCTokenDtoOverlayTarget(val value: String) {
    @SerializedName("externalBrowser") EXTERNAL_BROWSER("externalBrowser"),
    @SerializedName("internalBrowser") INTERNAL_BROWSER("internalBrowser"),
    @SerializedName("deepLink") DEEP_LINK("deepLink");

    companion object {
        /**
         * Compares ignoring case, so "deeplink" yields DEEP_LINK; null returns null and a
         * non-matching string throws.
         */
        fun byValue(value: String?): BCTokenDtoOverlayTarget? {
            return values()
                .takeIf { value != null }
                ?.first { it.value.equals(value, ignoreCase = true) }
        }
    }
}
