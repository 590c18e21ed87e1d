/*
 * Converts a remote lottery DTO into the repository MPCLottery model by calling, for each nested
 * part, the private toMPCModel overload that matches its receiver type. The result keeps the
 * constructor's positional order, so argument order must track MPCLottery's parameters.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.LotteryDto
import at.calnoren.mpccore.remote.dto.LotteryLinkDto
import at.calnoren.mpccore.remote.dto.OfflineLotteryOptionsDto
import at.calnoren.mpccore.remote.dto.TermsAndConditionLotteryLinkDto
import at.calnoren.mpccore.repo.models.MPCLottery
import at.calnoren.mpccore.repo.models.MPCLotteryLink
import at.calnoren.mpccore.repo.models.MPCOfflineLotteryOptions
import at.calnoren.mpccore.repo.models.MPCTermsAndConditionLotteryLink

fun LotteryDto.toMPCModel() =
    MPCLottery(
        this.participantEmailFieldType.toMPCModel(),
        this.participantPhoneNumberFieldType.toMPCModel(),
        this.termsConditionsLink.toMPCModel(),
        this.links?.map { it.toMPCModel() },
        this.options?.toMPCModel(),
        this.participationsPerUser
    )

private fun LotteryDto.ParticipantFieldType.toMPCModel()
    = MPCLottery.ParticipantFieldType.valueOf(this.value)

private fun TermsAndConditionLotteryLinkDto.toMPCModel()
    = MPCTermsAndConditionLotteryLink(
        this.id,
        this.label,
        this.url,
        this.required
    )

private fun LotteryLinkDto.toMPCModel()
    = MPCLotteryLink(
        this.id,
        this.label,
        this.url,
        this.required
    )

private fun OfflineLotteryOptionsDto.toMPCModel()
    = MPCOfflineLotteryOptions(
        this.title,
        this.description,
        this.propertyValues
    )
