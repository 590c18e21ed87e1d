/*
 * Lists barcode symbologies as serializable constants; kotlinx.serialization writes each constant
 * by its name, which here always equals its value string.
 */
package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

/**
 * The supported barcode types
 */
@Serializable
enum class BarcodeTypeDto(val value: String) {
	UNKNOWN("UNKNOWN"),
	CODE_128("CODE_128"),
	CODABAR("CODABAR"),
	CODE_39("CODE_39"),
	EAN_8("EAN_8"),
	EAN_13("EAN_13"),
	STANDARD_2_OF_5("STANDARD_2_OF_5"),
	INTERLEAVED_2_OF_5("INTERLEAVED_2_OF_5"),
	UPC_A("UPC_A"),
	CODE_93("CODE_93"),
	QR_CODE("QR_CODE"),
	DATA_MATRIX("DATA_MATRIX"),
	AZTEC_CODE("AZTEC_CODE"),
	PDF417("PDF417"),
	GS1_DATABAR_EXPANDED("GS1_DATABAR_EXPANDED"),
}
