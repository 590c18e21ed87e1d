/*
 * Gson-serialized pairing of an id with a BCUiActions value.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import com.google.gson.annotations.SerializedName

data class BCUiAction(
    @SerializedName("id") val id: String,
    @SerializedName("action") val action: BCUiActions,
)
