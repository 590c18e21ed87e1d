/*
 * Translates barcode types in both directions between the repository enum MPCBarcodeType and the
 * remote BarcodeTypeDto. Both functions are exhaustive when expressions, so adding a constant to
 * either enum stops the matching function from compiling until a branch is written for it.
 * Constants that exist in both enums map to the constant of the same name, and the remote side has
 * one constant with no repository counterpart.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import at.calnoren.mpccore.repo.models.MPCBarcodeType

/**
 * Every repository constant has a same-named remote constant, so outgoing conversion never falls
 * back to UNKNOWN unless the value already was UNKNOWN.
 */
fun MPCBarcodeType.toDtoModel(): BarcodeTypeDto = when (this) {
    MPCBarcodeType.UNKNOWN -> BarcodeTypeDto.UNKNOWN
    MPCBarcodeType.CODE_128 -> BarcodeTypeDto.CODE_128
    MPCBarcodeType.CODABAR -> BarcodeTypeDto.CODABAR
    MPCBarcodeType.CODE_39 -> BarcodeTypeDto.CODE_39
    MPCBarcodeType.EAN_8 -> BarcodeTypeDto.EAN_8
    MPCBarcodeType.EAN_13 -> BarcodeTypeDto.EAN_13
    MPCBarcodeType.INTERLEAVED_2_OF_5 -> BarcodeTypeDto.INTERLEAVED_2_OF_5
    MPCBarcodeType.UPC_A -> BarcodeTypeDto.UPC_A
    MPCBarcodeType.CODE_93 -> BarcodeTypeDto.CODE_93
    MPCBarcodeType.QR_CODE -> BarcodeTypeDto.QR_CODE
    MPCBarcodeType.DATA_MATRIX -> BarcodeTypeDto.DATA_MATRIX
    MPCBarcodeType.AZTEC_CODE -> BarcodeTypeDto.AZTEC_CODE
    MPCBarcodeType.PDF417 -> BarcodeTypeDto.PDF417
    MPCBarcodeType.GS1_DATABAR_EXPANDED -> BarcodeTypeDto.GS1_DATABAR_EXPANDED
}

fun BarcodeTypeDto.toMPCModel(): MPCBarcodeType = when (this) {
    BarcodeTypeDto.UNKNOWN -> MPCBarcodeType.UNKNOWN
    BarcodeTypeDto.CODE_128 -> MPCBarcodeType.CODE_128
    BarcodeTypeDto.CODABAR -> MPCBarcodeType.CODABAR
    BarcodeTypeDto.CODE_39 -> MPCBarcodeType.CODE_39
    BarcodeTypeDto.EAN_8 -> MPCBarcodeType.EAN_8
    BarcodeTypeDto.EAN_13 -> MPCBarcodeType.EAN_13
    // STANDARD_2_OF_5 becomes UNKNOWN, so converting it back with toDtoModel yields
    // BarcodeTypeDto.UNKNOWN rather than the original type.
    BarcodeTypeDto.STANDARD_2_OF_5 -> MPCBarcodeType.UNKNOWN
    BarcodeTypeDto.INTERLEAVED_2_OF_5 -> MPCBarcodeType.INTERLEAVED_2_OF_5
    BarcodeTypeDto.UPC_A -> MPCBarcodeType.UPC_A
    BarcodeTypeDto.CODE_93 -> MPCBarcodeType.CODE_93
    BarcodeTypeDto.QR_CODE -> MPCBarcodeType.QR_CODE
    BarcodeTypeDto.DATA_MATRIX -> MPCBarcodeType.DATA_MATRIX
    BarcodeTypeDto.AZTEC_CODE -> MPCBarcodeType.AZTEC_CODE
    BarcodeTypeDto.PDF417 -> MPCBarcodeType.PDF417
    BarcodeTypeDto.GS1_DATABAR_EXPANDED -> MPCBarcodeType.GS1_DATABAR_EXPANDED
}
