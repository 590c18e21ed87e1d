package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoTutorialPage(val title: String, val titleColor: String?, val message: String, val imageUrl: String?,
                                           val fontColor: String?, val primaryButton: BCTokenDtoTutorialPageButton?, val secondaryButton: BCTokenDtoTutorialPageButton?) {

    companion object {

        /**
         * Returns null for null input. Malformed JSON throws to the caller; any later parse
         * failure yields null.
         */
        fun fromJson(jsonString: String?): BCTokenDtoTutorialPage? {
            if(jsonString == null) {
                return null
            }
            // Malformed JSON is not caught here and reaches the caller
            val jsonObject = JSONObject(jsonString)
            try {
                // A missing "body" makes getString throw and drops the whole page to null, but a
                // missing title becomes "". Malformed button JSON also throws inside this try, so
                // it nulls the page too.
                return BCTokenDtoTutorialPage(
                        title = getNullableString(jsonObject, "title") ?: "",
                        titleColor = getNullableString(jsonObject, "title_color"),
                        message = jsonObject.getString("body"),
                        imageUrl = getNullableString(jsonObject, "image_url"),
                        fontColor = getNullableString(jsonObject, "font_color"),
                        primaryButton = BCTokenDtoTutorialPageButton.fromJson(getNullableString(jsonObject, "primary_button")),
                        secondaryButton = BCTokenDtoTutorialPageButton.fromJson(getNullableString(jsonObject, "secondary_button"))
                )
            } catch (ex: Exception) { }
            return null
        }
    }
}
