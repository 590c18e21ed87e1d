/*
 * Holds the fields of a redeemed item voucher; every property is nullable and defaults to null, so
 * any subset may be set.
 */
package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

data class MPCRedeemedItemVoucherResponse(
    val description: String? = null,
    val couponType: MPCVoucherType? = null,
    val customCode: String? = null,
    val barcodeType: MPCBarcodeType? = null,
    val base64EncodedImage: String? = null,
    val phoneNumber: String? = null,
    val url: String? = null,
    val barcodeNumber: String? = null,
    val timestamp: Instant? = null
)
