/*
 * Top-level card-type response, with the container under the "_embedded" key.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

data class BssCPCardTypesModel (
    @SerializedName("_embedded")
    val _embedded: BssCPCardTypesContainer? = null
)
