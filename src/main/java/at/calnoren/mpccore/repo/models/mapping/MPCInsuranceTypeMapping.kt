/*
 * Maps insurance types from the remote DTO to the MPC model and from the MPC model to the local
 * storage model; the local-to-MPC direction sits with the insurance mapping. Field values pass
 * through unchanged apart from frontImage and retailerHints, which are converted only when
 * present.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.InsuranceTypeLocal
import at.calnoren.mpccore.remote.dto.InsuranceTypeDto
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType

fun InsuranceTypeDto.toMPCModel(): MPCInsuranceType {
    return MPCInsuranceType(
        publicId = publicId,
        name = name,
        type = type,
        frontImage = frontImage?.toMPCModel(),
        retailerHints = retailerHints?.toMPCModel(),
        keywords = keywords,
        reportUrl = reportUrl,
        serviceHotline = serviceHotline,
    )
}

fun MPCInsuranceType.toLocalModel(): InsuranceTypeLocal {
    return InsuranceTypeLocal(
        publicId = publicId,
        frontImage = frontImage?.toLocalModel(),
        name = name,
        retailerHints = retailerHints?.toLocalModel(),
        keywords = keywords,
        type = type,
        serviceHotline = serviceHotline,
        reportUrl = reportUrl,
    )
}
