/*
 * Serializable payload that carries only the numeric id of an accepted lottery link.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AcceptedLotteryLinkDto(
    val id: Int
)
