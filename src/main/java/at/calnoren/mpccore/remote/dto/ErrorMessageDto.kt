/*
 * Serializable error payload whose code and message both become null when absent from the input.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessageDto(
    val errorCode: Int? = null,
    val errorMessage: String? = null
)
