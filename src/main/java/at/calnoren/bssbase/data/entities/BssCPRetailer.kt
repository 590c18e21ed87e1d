/*
 * Retailer read from JSON that adds a publicId to the BssRetailer base.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

data class BssCPRetailer(
    @SerializedName("publicId")
    val publicId: String
) : BssRetailer() {}
