/*
 * Gson-mapped goodie preview with text, logo, redemption terms and end date; only publicId is
 * non-null in the Kotlin type, so every other field must be null-checked.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

data class BssCPGoodiePreview(
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("logo")
    val logo: BssImage?,
    @SerializedName("redemption")
    val redemption: BssCPRedemption?,
    @SerializedName("endDate")
    val endDate: Date?
)
