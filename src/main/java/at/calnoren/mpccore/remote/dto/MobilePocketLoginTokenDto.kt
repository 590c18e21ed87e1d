/*
 * Serializable wrapper for one optional loginToken, which is null when the field is absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MobilePocketLoginTokenDto(
    val loginToken: String? = null,
)
