/*
 * Carries a serializable response about a redeemed item voucher: its description, type, codes,
 * barcode, encoded image, contact and link data, and a timestamp.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode as null; timestamp uses a
 * contextual serializer, which the format's serializers module must provide for Instant.
 */
@Serializable
data class RedeemedItemVoucherResponseDto(
    val description: String? = null,
    val voucherType: VoucherTypeDto? = null,
    val customCode: String? = null,
    val barcodeType: BarcodeTypeDto? = null,
    val base64EncodedImage: String? = null,
    val phoneNumber: String? = null,
    val url: String? = null,
    val barcodeNumber: String? = null,
    @Contextual
    val timestamp: Instant? = null
)
