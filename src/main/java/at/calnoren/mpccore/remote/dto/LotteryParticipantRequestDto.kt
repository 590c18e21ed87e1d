/*
 * Serializable participant request; every field defaults to null, so callers may set any subset.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LotteryParticipantRequestDto(
    val email: String? = null,
    val phoneNumber: String? = null,
    val selectedOption: String? = null,

    val acceptedLinks: Set<AcceptedLotteryLinkDto>? = null
)
