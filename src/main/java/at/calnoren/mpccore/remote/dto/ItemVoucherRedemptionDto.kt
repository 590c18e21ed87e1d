/*
 * Optional redemption settings for an item voucher; missing keys decode as null.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ItemVoucherRedemptionDto(
    val redemptionLocation: String? = null,
    val redemptionsPerUser: Int? = null,
)
