/*
 * Enumerates insurance kinds as serializable constants; each value string repeats the constant
 * name, so the serialized name and value always agree.
 */
package at.calnoren.mpccore.remote.dto.common

import kotlinx.serialization.Serializable

@Serializable
enum class InsuranceKindDto(val value: String) {
	CAR("CAR"),
	MOTORBIKE("MOTORBIKE"),
	HOUSEHOLD("HOUSEHOLD"),
	HOME("HOME"),
	TRAVEL("TRAVEL"),
	LEGAL_PROTECTION("LEGAL_PROTECTION"),
	LIFE("LIFE"),
	ACCIDENT("ACCIDENT"),
	PERSONAL_LIABILITY("PERSONAL_LIABILITY"),
	DOG("DOG"),
	CAT("CAT"),
	EBIKE("EBIKE"),
	BIKE("BIKE"),
	HEALTH("HEALTH"),
	OTHERS("OTHERS")
}
