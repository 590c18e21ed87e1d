/*
 * Redemption terms holding the points needed and an optional number of redemptions per user.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

data class BssCPRedemption(
    @SerializedName("redeemablePoints")
    val redeemablePoints: Int,
    @SerializedName("redemptionsPerUser")
    val redemptionsPerUser: Int?
) {}
