/*
 * Parses a JSON string into a layout item that pairs a description label with a value label, plus
 * a layout type and an action list.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoCardItemLayout(
    val descriptionLabel: String?,
    val valueLabel: String?,
    var layoutType: String?,
    val actions: List<BCTokenDtoCardItemAction>?
) {
    companion object {
        fun fromJson(content: String?): BCTokenDtoCardItemLayout? {
            // Only null content gives null; an unparseable string throws from the JSONObject
            // constructor instead.
            content?.let {
                val json = JSONObject(content)
                return BCTokenDtoCardItemLayout(
                    descriptionLabel = json.getNullableString("description_label"),
                    valueLabel = json.getNullableString("value_label"),
                    layoutType = json.getNullableString("layout_type"),
                    actions = json.getCardItemActions()
                )
            }
            return null
        }
    }
}
