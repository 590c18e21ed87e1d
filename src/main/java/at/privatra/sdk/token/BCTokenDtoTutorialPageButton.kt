/*
 * Parses one tutorial button from a JSON string, mapping its "action" text through
 * BCTokenDtoTutorialButtonAction.byValue. If no action matches, or "action" or "label" is absent,
 * the button comes back as null instead of failing.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoTutorialPageButton(val title: String, val backgroundColor: String?,
                                                 val fontColor: String?, val url: String?, val action: BCTokenDtoTutorialButtonAction) {

    companion object {

        fun fromJson(jsonString: String?): BCTokenDtoTutorialPageButton? {
            if(jsonString == null) {
                return null
            }
            // Malformed JSON is not caught here and reaches the caller
            val jsonObject = JSONObject(jsonString)
            try {
                val action = BCTokenDtoTutorialButtonAction.byValue(jsonObject.getString("action")) ?: return null
                // The JSON key "label" fills the title property.
                return BCTokenDtoTutorialPageButton(
                        title = jsonObject.getString("label"),
                        url = jsonObject.getNullableString("url"),
                        fontColor = jsonObject.getNullableString("font_color"),
                        backgroundColor = jsonObject.getNullableString("background_color"),
                        action = action
                )
            } catch (ex: Exception) { }
            return null
        }
    }
}
