/*
 * Holds a voucher's redeemed state, type, optional remaining redemption count and redeem-by
 * instant.
 */
package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

data class MPCItemVoucher(
    val showRemainingRedemptions: Boolean,
    val redeemed: Boolean,
    val voucherType: MPCVoucherType,
    val remainingRedemptions: Int?,
    val redeemableUntilDate: Instant
)
