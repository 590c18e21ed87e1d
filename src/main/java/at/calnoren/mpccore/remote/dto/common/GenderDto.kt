/*
 * Serializable gender constants whose value strings equal their names.
 */
package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

@Serializable
enum class GenderDto(val value: String) {
	MALE("MALE"),
	FEMALE("FEMALE"),
	OTHER("OTHER")
}
