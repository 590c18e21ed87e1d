/*
 * Gson-mapped card type with two ids, its retailer and a nullable list of goodie previews.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

data class BssCPCardType(
    @SerializedName("id")
    val id: String,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("retailer")
    val retailer: BssCPRetailer,
    @SerializedName("items")
    val items: List<BssCPGoodiePreview>?
)
