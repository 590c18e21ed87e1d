/*
 * Parses a JSON string into a banner with a label, a banner type and its action list, returning
 * null only when the input is null.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoCardItemBanner(
    val label: String?,
    var bannerType: String?,
    val actions: List<BCTokenDtoCardItemAction>?
) {
    companion object {
        fun fromJson(content: String?): BCTokenDtoCardItemBanner? {
            content?.let {
                // Malformed JSON throws JSONException here rather than returning null.
                val json = JSONObject(content)
                return BCTokenDtoCardItemBanner(
                    label = json.getNullableString("label"),
                    bannerType = json.getNullableString("banner_type"),
                    actions = json.getCardItemActions()
                )
            }
            return null
        }
    }
}
