/*
 * Serializable status with optional code and message, each null when absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StatusDataDto(val code: Int? = null, val message: String? = null)
