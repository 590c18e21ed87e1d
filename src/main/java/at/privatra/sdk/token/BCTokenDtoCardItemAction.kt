/*
 * Parses a JSON string into an action's label, URL and type; banner and layout items hold lists of
 * this type.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoCardItemAction(
    val label: String?,
    val url: String?,
    var actionType: String?
) {
    companion object {
        /**
         * Null content returns null, but malformed JSON makes the JSONObject constructor throw
         * JSONException.
         */
        fun fromJson(content: String?): BCTokenDtoCardItemAction? {
            content?.let {
                val json = JSONObject(content)
                return BCTokenDtoCardItemAction(
                    label = json.getNullableString("label"),
                    url = json.getNullableString("url"),
                    actionType = json.getNullableString("action_type")
                )
            }
            return null
        }
    }
}
