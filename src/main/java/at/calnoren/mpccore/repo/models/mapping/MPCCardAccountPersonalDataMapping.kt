/*
 * Builds the repository personal data model from the remote DTO by copying the reference, first
 * name and last name by name.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.chaching.CardAccountPersonalDataModelDto
import at.calnoren.mpccore.repo.models.MPCCardAccountPersonalData

fun CardAccountPersonalDataModelDto.toMPCModel() = MPCCardAccountPersonalData(
    reference = this.reference,
    firstName = this.firstName,
    lastName = this.lastName
)
