/*
 * Serializable voucher redemption status; the count and expiry are optional and default to null,
 * and the expiry Instant needs a serializer registered contextually at runtime.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class RedemptionInformationDto(
    val redeemed: Boolean,
    val redemptionType: VoucherTypeDto,
    val remainingRedemptions: Int? = null,
    @Contextual
    val redeemableUntilDate: kotlinx.datetime.Instant? = null,
)
