/*
 * Maps the JSON key "cha-ching" to chaChing, which defaults to null when that key is absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardExtensionChaChingDto(
    @SerialName("cha-ching") val chaChing: CardExtensionDto? = null,
)
