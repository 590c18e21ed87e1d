/*
 * Serializable lottery settings: how participant email and phone fields appear, a terms link, plus
 * optional links, offline options and a participation count.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Decoding needs the first three properties present; the last three fall back to null when absent.
 */
@Serializable
data class LotteryDto (
    val participantEmailFieldType: ParticipantFieldType,
    val participantPhoneNumberFieldType: ParticipantFieldType,
    val termsConditionsLink: TermsAndConditionLotteryLinkDto,
    val links: List<LotteryLinkDto>? = null,
    val options: OfflineLotteryOptionsDto? = null,
    val participationsPerUser: Int? = null
) {
    @Serializable
    enum class ParticipantFieldType(val value: String) {
        REQUIRED("REQUIRED"), OPTIONAL("OPTIONAL"), HIDDEN("HIDDEN");
    }
}
