/*
 * Builds the tutorial from JSON: each element of the pages array is parsed into a page, in order,
 * plus two optional pagination colors.
 */
package at.privatra.sdk.token

import java.util.LinkedList
import org.json.JSONObject

/**
 * SDK internal representation of the Tutorial.
 */
internal data class BCTokenDtoTutorial(
    public val pages: LinkedList<BCTokenDtoTutorialPage>,
    public val paginationPrimaryColor: String?,
    public val paginationSecondaryColor: String?

) {
    public companion object {
        public fun fromJson(jsonString: String?): BCTokenDtoTutorial? {
            // Null input returns null without parsing.
            jsonString ?: return null
            val jsonObject = JSONObject(jsonString)

            // getJSONArray throws JSONException if pages is missing or not an array.
            val pagesArray = jsonObject.getJSONArray("pages")

            val pages = LinkedList<BCTokenDtoTutorialPage>()
            for (i in 0 until pagesArray.length()) {
                // Pages whose fromJson returns null are skipped, so the list can be shorter than
                // the array.
                BCTokenDtoTutorialPage.fromJson(pagesArray[i].toString())?.let { pages.add(it) }
            }
            return BCTokenDtoTutorial(
                pages = pages,
                paginationPrimaryColor = jsonObject.getNullableString("pagination_indicator_primary_color"),
                paginationSecondaryColor = jsonObject.getNullableString("pagination_indicator_secondary_color"),
            )
        }
    }
}
