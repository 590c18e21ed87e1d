/*
 * Converts a redeemed-coupon response from the remote layer into the repository model, copying
 * every field unchanged except the two voucher-type enums.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.RedeemedCouponResponseDto
import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse
import at.calnoren.mpccore.repo.models.MPCVoucherType

/**
 * Both couponType and barcodeType go through VoucherTypeDto.toMPCModel below, and a null type
 * stays null instead of being mapped.
 */
fun RedeemedCouponResponseDto.toMPCModel() = MPCRedeemedItemVoucherResponse(
    description = this.description,
    couponType = this.couponType?.toMPCModel(),
    customCode = this.customCode,
    barcodeType = this.barcodeType?.toMPCModel(),
    base64EncodedImage = this.base64EncodedImage,
    phoneNumber = this.phoneNumber,
    url = this.url,
    barcodeNumber = this.barcodeNumber,
    timestamp = this.timestamp
)

/**
 * Maps each constant to the one of the same name; with no else branch, a new DTO constant stops
 * compilation until it is mapped here.
 */
fun VoucherTypeDto.toMPCModel() = when (this) {
    VoucherTypeDto.CODE -> MPCVoucherType.CODE
    VoucherTypeDto.BARCODE -> MPCVoucherType.BARCODE
    VoucherTypeDto.IMAGE -> MPCVoucherType.IMAGE
    VoucherTypeDto.WEB_MANUAL -> MPCVoucherType.WEB_MANUAL
    VoucherTypeDto.WEB_AUTO -> MPCVoucherType.WEB_AUTO
    VoucherTypeDto.WEB_NO_CODE -> MPCVoucherType.WEB_NO_CODE
    VoucherTypeDto.POINTS -> MPCVoucherType.POINTS
    VoucherTypeDto.LOTTO_PARTICIPATION -> MPCVoucherType.LOTTO_PARTICIPATION
}
