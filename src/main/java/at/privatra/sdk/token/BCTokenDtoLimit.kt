/*
 * Gson model of a token limit, mapping the value, velocity and per_tx keys.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCTokenDtoLimit(
    @SerializedName("value") val value: BCTokenDtoLimitValue?,
    @SerializedName("velocity") val velocity: BCTokenDtoLimitVelocity?,
    @SerializedName("per_tx") val perTx: Int = 0
)
