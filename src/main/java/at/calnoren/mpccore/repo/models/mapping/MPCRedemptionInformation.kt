/*
 * Holds the repository view of a voucher's redemption state, whose remaining count and end date
 * may be absent.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.repo.models.MPCVoucherType

import kotlinx.datetime.Instant

data class MPCRedemptionInformation(
    val remainingRedemptions: Int?,
    val redeemed: Boolean,
    val redemptionType: MPCVoucherType,
    val redeemableUntilDate: Instant?
)
