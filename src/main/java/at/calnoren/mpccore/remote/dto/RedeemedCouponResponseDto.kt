/*
 * Serializable record of a redeemed coupon; every property is nullable and defaults to null, so
 * any key absent from the payload decodes as null.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class RedeemedCouponResponseDto(
    val description: String? = null,
    val couponType: VoucherTypeDto? = null,
    val customCode: String? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val base64EncodedImage: String? = null,
    val phoneNumber: String? = null,
    val url: String? = null,
    val barcodeNumber: String? = null,
    @Contextual
    val timestamp: Instant? = null
)
