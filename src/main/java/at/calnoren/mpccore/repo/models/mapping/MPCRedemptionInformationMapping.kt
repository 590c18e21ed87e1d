/*
 * Copies redemption information from the remote model, translating only the non-null voucher type.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.RedemptionInformationDto

fun RedemptionInformationDto.toMPCModel() = MPCRedemptionInformation(
    remainingRedemptions = remainingRedemptions,
    redeemed = redeemed,
    redemptionType = redemptionType.toMPCModel(),
    redeemableUntilDate = redeemableUntilDate
)
