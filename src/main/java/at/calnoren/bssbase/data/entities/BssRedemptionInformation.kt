/*
 * Carries a redemption state read from JSON: remaining redemptions, a redeemed flag, an expiry
 * date and a type.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class BssRedemptionInformation : BssJsonEntity(), Serializable {
    @SerializedName("remainingRedemptions")
    var remainingRedemptions: Int? = null
    @SerializedName("redeemed")
    var isRedeemed: Boolean = false
    @SerializedName("redeemableUntilDate")
    var redeemableUntilDate: Date? = null

    /**
     * Stays UNKNOWN when the JSON has no redemptionType key, because gson leaves fields for
     * missing keys at their initial values.
     */
    @SerializedName("redemptionType")
    var redemptionType = BssRedemptionTypeEnum.UNKNOWN

    companion object {
        const val serialVersionUID = -3933106174882299651L
    }
}
