/*
 * Wraps the "cardTypes" JSON array, which stays null when the field is missing.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

data class BssCPCardTypesContainer (
    @SerializedName("cardTypes")
    val cardTypes: List<BssCPCardType>? = null
)
