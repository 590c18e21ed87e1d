/*
 * Wraps the security mode string parsed from JSON and reports whether it selects signatures.
 */
package at.privatra.sdk.token

import org.json.JSONObject

/**
 * SDK internal representation of the security mode
 */
public data class BCTokenDtoSecurityMode(
    public val mode: String?
) {
    /**
     * Exact, case-sensitive comparison, unlike the enum byValue lookups; a null mode gives false.
     */
    public val isSignature: Boolean get() = mode == "signature"

    public companion object {
        public fun fromJson(jsonString: String?): BCTokenDtoSecurityMode? {
            jsonString ?: return null
            val jsonObject = JSONObject(jsonString)

            return BCTokenDtoSecurityMode(
                mode = jsonObject.optNullableString("mode"),
            )
        }
    }
}
