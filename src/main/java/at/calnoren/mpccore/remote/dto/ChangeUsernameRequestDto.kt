/*
 * Holds a new username plus a password, serializable through kotlinx serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangeUsernameRequestDto(
    val newUsername: String,
    val password: String
)
