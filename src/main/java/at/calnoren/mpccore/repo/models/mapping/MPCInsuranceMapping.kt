/*
 * Converts insurance records between the remote DTO, the local storage model and the MPC model:
 * GetInsuranceDto and InsuranceLocal both become MPCInsurance, and MPCInsurance becomes
 * InsuranceLocal for storage. Nested parts such as the back image, item infos, insurance type and
 * contact person go through their own toLocalModel/toMPCModel extensions, and nullable parts stay
 * null instead of being converted. The insurance kind is stored as text on the way down and parsed
 * back with valueOf on the way up, so both directions must agree on the constant names.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.InsuranceTypeLocal
import at.calnoren.mpccore.remote.dto.GetInsuranceDto
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

fun MPCInsurance.toLocalModel(): InsuranceLocal {
    // insuranceKind is stored with toString; InsuranceLocal.toMPCModel reads it back with
    // MPCInsuranceKind.valueOf, so the stored text must equal a constant name for the round trip
    // to work.
    return InsuranceLocal(
        publicId = publicId,
        customName = customName,
        notes = notes,
        customBackImage = customBackImage?.toLocalModel(),
        itemInfoList = itemInfoList.map { it.toLocalModel() },
        type = type,
        insuranceType = insuranceType.toLocalModel(),
        policyNumber = policyNumber,
        insuranceKind = insuranceKind.toString(),
        customServiceHotline = customServiceHotline,
        contactPerson = contactPerson?.toLocalModel(),
    )
}

fun GetInsuranceDto.toMPCModel(): MPCInsurance {
    return MPCInsurance(
        publicId = publicId,
        customName = customName,
        type = type,
        customBackImage = customBackImage?.toMPCModel(),
        itemInfoList = itemInfoList.map { it.toMPCModel() },
        notes = notes,
        insuranceType = insuranceType.toMPCModel(),
        policyNumber = policyNumber,
        insuranceKind = insuranceKind.toMPCModel(),
        customServiceHotline = customServiceHotline,
        contactPerson = contactPerson?.toMPCModel(),
    )
}

fun InsuranceLocal.toMPCModel(): MPCInsurance {
    // MPCInsuranceKind.valueOf throws IllegalArgumentException when the stored kind names no
    // constant, which fails the whole conversion.
    return MPCInsurance(
        publicId = publicId,
        customName = customName,
        type = type,
        customBackImage = customBackImage?.toMPCModel(),
        itemInfoList = itemInfoList.map { it.toMPCModel() },
        notes = notes,
        insuranceType = insuranceType.toMPCModel(),
        policyNumber = policyNumber,
        insuranceKind = MPCInsuranceKind.valueOf(insuranceKind),
        customServiceHotline = customServiceHotline,
        contactPerson = contactPerson?.toMPCModel(),
    )
}

/**
 * Called by InsuranceLocal.toMPCModel for its nested insuranceType.
 */
fun InsuranceTypeLocal.toMPCModel(): MPCInsuranceType {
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
