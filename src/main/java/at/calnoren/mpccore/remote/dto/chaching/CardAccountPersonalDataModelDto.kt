/*
 * Card account reference with optional first and last names.
 */
package at.calnoren.mpccore.remote.dto.chaching

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without "reference", which has no default, while missing names become null.
 */
@Serializable
data class CardAccountPersonalDataModelDto(
    @SerialName("reference")
    var reference: String,
    @SerialName("firstName")
    var firstName: String? = null,
    @SerialName("lastName")
    var lastName: String? = null
)
