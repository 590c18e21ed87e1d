/*
 * Serializable contact person; name, phone and email each default to null when missing.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactPersonDto(
    val name: String? = null,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
)
