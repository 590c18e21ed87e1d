/*
 * Serializable wrapper holding one message string, with no other fields.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CardBonusProgramDto(
    val message:String
)
