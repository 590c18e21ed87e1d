/*
 * Serializable item categories; each constant's value string is identical to its name.
 */
package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

@Serializable
enum class ItemTypeDto(val value: String) {
	OFFER("OFFER"),
	COUPON("COUPON"),
	EVENT("EVENT"),
	INFO("INFO"),
	TICKET("TICKET"),
	GOODIE("GOODIE"),
	OTHER("OTHER")
}
