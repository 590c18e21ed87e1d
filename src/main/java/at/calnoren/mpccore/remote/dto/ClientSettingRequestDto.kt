/*
 * Wraps a single string value in a kotlinx-serializable data class.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ClientSettingRequestDto(val value: String)
