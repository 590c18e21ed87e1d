/*
 * Lists the two overlay types, warning and blocker, for Gson parsing and lookup through byValue.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * SDK internal representation of an Overlay type.
 */
public enum class BCTokenDtoOverlayType(val value: String) {
    @SerializedName("warning") WARNING("warning"),
    @SerializedName("blocker") BLOCKER("blocker");

    companion object {
        /**
         * Null returns null; other strings match case-insensitively, and no match throws from
         * first.
         */
        fun byValue(value: String?): BCTokenDtoOverlayType? {
            return values()
                .takeIf { value != null }
                ?.first { it.value.equals(value, ignoreCase = true) }
        }
    }
}
