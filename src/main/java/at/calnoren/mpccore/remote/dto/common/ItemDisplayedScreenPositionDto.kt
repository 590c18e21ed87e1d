package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

/**
 * The side of the screen on which an item is displayed.
 */
@Serializable
enum class ItemDisplayedScreenPositionDto(val value: String) {
	/**
	 * Only these two sides exist; any other string fails to decode.
	 */
	LEFT("LEFT"),
	RIGHT("RIGHT")
}
