/*
 * Parses the number of onboarded cards from JSON text, and null input gives null.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

data class BCTokenDtoOnboardedCardsCount(
    val count: Int?
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: String?): BCTokenDtoOnboardedCardsCount? {
            if (json != null) {
                val jObject = JSONObject(json)
                // getInt throws JSONException when count is missing or not numeric, so an object
                // built here never holds a null count.
                val count = jObject.getInt("count")
                return BCTokenDtoOnboardedCardsCount(count)
            }
            return null
        }
    }
}
