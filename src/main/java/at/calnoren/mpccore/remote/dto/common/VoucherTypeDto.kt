package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

/**
 * Serialized strings come from constant names, so keep value equal when adding constants.
 */
@Serializable
enum class VoucherTypeDto(val value: String) {
	CODE("CODE"),
	BARCODE("BARCODE"),
	IMAGE("IMAGE"),
	/**
	 * Manual web voucher.
	 */
	WEB_MANUAL("WEB_MANUAL"),
	/**
	 * Automatic web voucher.
	 */
	WEB_AUTO("WEB_AUTO"),
	/**
	 * Web voucher without a code.
	 */
	WEB_NO_CODE("WEB_NO_CODE"),
	POINTS("POINTS"),
	LOTTO_PARTICIPATION("LOTTO_PARTICIPATION")
}
