/*
 * Builds a card menu section from JSON text by reading its text fields, a map of items keyed by
 * item id, and an items_order list of ids. Each item entry goes through
 * BCTokenDtoCardMenuSectionItem.fromJson, so a malformed item throws JSONException from here.
 */
package at.privatra.sdk.token

import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

internal data class BCTokenDtoCardMenuSection(
    val label: String?,
    val privatraId: String?,
    val iconUrl: String?,
    val itemsOrder: LinkedList<String>?,
    val items: HashMap<String, BCTokenDtoCardMenuSectionItem>?,
    val reference: String?,
    val limit: String?,
    val currencyCode: String?,
    val contractId: String?
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: String?): BCTokenDtoCardMenuSection? {
            // A null string gives null, but text that is not a JSON object still throws.
            if (json != null) {
                val jObject = JSONObject(json)
                val label = jObject.getNullableString("label")
                val privatraId = jObject.getNullableString("privatra_id")
                val iconUrl = jObject.getNullableString("icon")
                val reference = jObject.getNullableString("reference")
                val limit = jObject.getNullableString("limit")
                val currencyCode = jObject.getNullableString("currency")
                val contractId = jObject.getNullableString("contract_id")

                val items = HashMap<String, BCTokenDtoCardMenuSectionItem>()
                // Unlike the text fields, items and items_order are required, because
                // getJSONObject and getJSONArray throw JSONException when the key is absent.
                val jSectionItems = jObject.getJSONObject("items")
                jSectionItems.keys().forEach {
                    // The map key is also used as the item id, and entries for which the item
                    // parser returns null are left out.
                    val item = BCTokenDtoCardMenuSectionItem.fromJson(it, jSectionItems.getString(it))
                    if (item != null) {
                        items[it] = item
                    }
                }

                // HashMap keeps no key order, so this list is the only record of sequence, and
                // nothing here checks its ids against the keys of items.
                val itemsOrder = LinkedList<String>()
                val jItemsOrder = jObject.getJSONArray("items_order")
                for (i in 0..<jItemsOrder.length()) {
                    itemsOrder.add(i, jItemsOrder[i].toString())
                }

                return BCTokenDtoCardMenuSection(label,
                    privatraId,
                    iconUrl,
                    itemsOrder,
                    items,
                    reference,
                    limit,
                    currencyCode,
                    contractId)
            }
            return null
        }
    }
}
