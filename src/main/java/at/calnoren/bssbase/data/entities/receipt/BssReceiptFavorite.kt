/*
 * Carries a single required favorite flag under the JSON key favorite, without ORMLite mapping.
 */
package at.calnoren.bssbase.data.entities.receipt

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BssReceiptFavorite(
    @SerializedName("favorite")
    var favorite: Boolean
) : Serializable
