/*
 * An item's voucher state in serializable form; the remaining count and the expiry may be absent.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Json format's serializers module must supply the Instant serializer, because that field is
 * Contextual.
 */
@Serializable
data class ItemVoucherDto(
    val showRemainingRedemptions: Boolean,
    val redeemed: Boolean,
    val voucherType: VoucherTypeDto,
    val remainingRedemptions: Int? = null,
    @Contextual val redeemableUntilDate: Instant? = null
)
