/*
 * Turns one menu item's JSON text into an item record. It keeps the id given by the caller, which
 * is the item's key in the section's items map, and hands layout and banner to their own fromJson
 * methods.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

internal data class BCTokenDtoCardMenuSectionItem(
    val itemId: String?,
    val layout: BCTokenDtoCardItemLayout?,
    val banner: BCTokenDtoCardItemBanner?,
    val iconUrl: String?,
    val menuItemUrl: String?,
    val label: String?,
    val value: String?
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(itemId: String?, json: String?): BCTokenDtoCardMenuSectionItem? {
            // A null string gives null, and JSONObject throws JSONException on text that is not an
            // object.
            if (json != null) {
                val jObject = JSONObject(json)
                // Layout and banner are read as strings and passed to their own types' parsers.
                val layout = BCTokenDtoCardItemLayout.fromJson(jObject.getNullableString("layout"))
                val banner = BCTokenDtoCardItemBanner.fromJson(jObject.getNullableString("banner"))
                val iconUrl = jObject.getNullableString("icon")
                val menuItemUrl = jObject.getNullableString("url")
                val label = jObject.getNullableString("label")
                val value = jObject.getNullableString("value")

                return BCTokenDtoCardMenuSectionItem(itemId,
                    layout,
                    banner,
                    iconUrl,
                    menuItemUrl,
                    label,
                    value)
            }
            return null
        }
    }
}
