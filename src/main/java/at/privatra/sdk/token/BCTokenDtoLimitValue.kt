/*
 * Gson model of limit amounts per period, keyed p1w, p1d, p4d and p10d.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCTokenDtoLimitValue(
    @SerializedName("p1w") val p1w: Int = 0,
    @SerializedName("p1d") val p1d: Int = 0,
    @SerializedName("p4d") val p4d: Int = 0,
    @SerializedName("p10d") val p10d: Int = 0
)
