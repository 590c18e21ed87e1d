/*
 * Copies a voucher redemption DTO's location and per-user redemption count into the MPC model
 * unchanged.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ItemVoucherRedemptionDto
import at.calnoren.mpccore.repo.models.MPCItemVoucherRedemption

fun ItemVoucherRedemptionDto.toMPCModel(): MPCItemVoucherRedemption {
    return MPCItemVoucherRedemption(
        redemptionLocation = redemptionLocation,
        redemptionsPerUser = redemptionsPerUser,
    )
}
