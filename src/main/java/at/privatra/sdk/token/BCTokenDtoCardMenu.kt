/*
 * Builds a card menu from a JSON string: the "wallet" entry becomes one section, and the card
 * sections come from either a single "card" entry or a "cards" array.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoCardMenu(
    val walletSection: BCTokenDtoCardMenuSection?,
    val cardSection: List<BCTokenDtoCardMenuSection>?
) {
    companion object {
        fun fromJson(content: String?): BCTokenDtoCardMenu? {
            content?.let {
                val json = JSONObject(content)
                val walletSection = BCTokenDtoCardMenuSection.fromJson(json.getNullableString("wallet"))
                // A single "card" entry takes precedence over a "cards" array
                val cardSection: List<BCTokenDtoCardMenuSection>? = when {
                    // If the "card" section parses to null, the result is null and "cards" is not
                    // used as a fallback.
                    json.has("card") -> BCTokenDtoCardMenuSection.fromJson(json.getNullableString("card"))?.let {
                        listOf(it)
                    }
                    json.has("cards") -> {
                        val arrayJson = json.getJSONArray("cards")
                        val cardsMenu = mutableListOf<BCTokenDtoCardMenuSection>()
                        // Elements whose section parse returns null are dropped, so an array of
                        // three with one null result gives a list of two.
                        for (i in 0 until arrayJson.length()) {
                            BCTokenDtoCardMenuSection.fromJson(arrayJson.getString(i))?.let { cardsMenu.add(it) }
                        }
                        cardsMenu
                    }
                    else -> null
                }
                return BCTokenDtoCardMenu(walletSection, cardSection)
            }
            return null
        }
    }
}
