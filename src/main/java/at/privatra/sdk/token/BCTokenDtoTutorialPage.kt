/*
 * Parses one tutorial page from a JSON string, passing its two optional button strings to the
 * button parser. A null input gives null. If the "body" key is absent, or any exception is thrown
 * while reading fields, the page comes back as null. A null title becomes an empty string.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoTutorialPage(val title: String, val titleColor: String?, val message: String, val imageUrl: String?,
                                           val fontColor: String?, val primaryButton: BCTokenDtoTutorialPageButton?, val secondaryButton: BCTokenDtoTutorialPageButton?) {

    companion object {

        fun fromJson(jsonString: String?): BCTokenDtoTutorialPage? {
            if(jsonString == null) {
                return null
            }
            // Malformed JSON is not caught here and reaches the caller
            val jsonObject = JSONObject(jsonString)
            // Button parsing runs inside this try. Malformed button JSON therefore makes the whole
            // page null, while a button with an unknown action only leaves that button null.
            try {
                return BCTokenDtoTutorialPage(
                        title = jsonObject.getNullableString("title") ?: "",
                        titleColor = jsonObject.getNullableString("title_color"),
                        message = jsonObject.getString("body"),
                        imageUrl = jsonObject.getNullableString("image_url"),
                        fontColor = jsonObject.getNullableString("font_color"),
                        primaryButton = BCTokenDtoTutorialPageButton.fromJson(jsonObject.getNullableString("primary_button")),
                        secondaryButton = BCTokenDtoTutorialPageButton.fromJson(jsonObject.getNullableString("secondary_button"))
                )
            } catch (ex: Exception) { }
            return null
        }
    }
}
