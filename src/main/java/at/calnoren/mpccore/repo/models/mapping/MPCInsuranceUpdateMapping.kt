/*
 * Builds the request body for an insurance update from MPCInsuranceUpdate.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ImageRequestDto
import at.calnoren.mpccore.remote.dto.UpdateInsuranceDto
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate

/**
 * The back image comes only from imageId, wrapped in ImageRequestDto; with the default null the
 * request carries no back image.
 */
fun MPCInsuranceUpdate.toDtoModel(imageId: String? = null): UpdateInsuranceDto {
    return UpdateInsuranceDto(
        insuranceKind = insuranceKind.toDtoModel(),
        customName = customName,
        notes = notes,
        customBackImage = imageId?.let { ImageRequestDto(it) },
        policyNumber = policyNumber,
        customServiceHotline = customServiceHotline,
        contactPerson = contactPerson?.toDtoModel(),
    )
}
