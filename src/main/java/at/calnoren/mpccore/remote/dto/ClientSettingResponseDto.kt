/*
 * Serializable record of one client setting: a key, its string value and when it last changed.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * lastUpdate is handled by the Instant serializer registered in the format's serializers module.
 */
@Serializable
data class ClientSettingResponseDto(
	val value: String,
	@Contextual
	val lastUpdate: Instant,
	val key: String
)
