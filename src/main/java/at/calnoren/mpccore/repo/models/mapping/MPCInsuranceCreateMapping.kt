/*
 * Builds the remote request for creating an insurance from the repository model. The insurance
 * kind and contact person are converted with the mapping functions for those types. The optional
 * back image is passed in separately as an id.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ContactPersonDto
import at.calnoren.mpccore.remote.dto.CreateInsuranceDto
import at.calnoren.mpccore.remote.dto.ImageRequestDto
import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto
import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate

/**
 * When imageId is null (the default), customBackImage is null. Otherwise it is wrapped in an
 * ImageRequestDto, for example "abc" becomes ImageRequestDto("abc"). A null contactPerson also
 * stays null.
 */
fun MPCInsuranceCreate.toDtoModel(imageId: String? = null) = CreateInsuranceDto(
    insuranceKind = insuranceKind.toDtoModel(),
    insuranceTypePublicId = insuranceTypePublicId,
    customName = customName,
    notes = notes,
    customBackImage = imageId?.let { ImageRequestDto(it) },
    policyNumber = policyNumber,
    customServiceHotline = customServiceHotline,
    contactPerson = contactPerson?.toDtoModel()
)
