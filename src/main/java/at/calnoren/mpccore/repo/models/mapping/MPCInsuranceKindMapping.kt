/*
 * Maps insurance kinds one to one by name between the repository enum and the remote enum. Neither
 * when has an else branch, so adding a constant to either enum fails to compile until both
 * functions map it. Converting a kind to the DTO and back always yields the starting value. For
 * example, EBIKE becomes InsuranceKindDto.EBIKE and then EBIKE again.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto
import at.calnoren.mpccore.repo.models.MPCInsuranceKind

/**
 * This is used when an insurance is created, to fill insuranceKind in the request.
 */
fun MPCInsuranceKind.toDtoModel(): InsuranceKindDto {
    return when (this) {
        MPCInsuranceKind.CAR -> InsuranceKindDto.CAR
        MPCInsuranceKind.MOTORBIKE -> InsuranceKindDto.MOTORBIKE
        MPCInsuranceKind.HOUSEHOLD -> InsuranceKindDto.HOUSEHOLD
        MPCInsuranceKind.HOME -> InsuranceKindDto.HOME
        MPCInsuranceKind.TRAVEL -> InsuranceKindDto.TRAVEL
        MPCInsuranceKind.LEGAL_PROTECTION -> InsuranceKindDto.LEGAL_PROTECTION
        MPCInsuranceKind.LIFE -> InsuranceKindDto.LIFE
        MPCInsuranceKind.ACCIDENT -> InsuranceKindDto.ACCIDENT
        MPCInsuranceKind.PERSONAL_LIABILITY -> InsuranceKindDto.PERSONAL_LIABILITY
        MPCInsuranceKind.DOG -> InsuranceKindDto.DOG
        MPCInsuranceKind.CAT -> InsuranceKindDto.CAT
        MPCInsuranceKind.EBIKE -> InsuranceKindDto.EBIKE
        MPCInsuranceKind.BIKE -> InsuranceKindDto.BIKE
        MPCInsuranceKind.HEALTH -> InsuranceKindDto.HEALTH
        MPCInsuranceKind.OTHERS -> InsuranceKindDto.OTHERS
    }
}

/**
 * This is the reverse of toDtoModel above. Each branch here must stay in line with the matching
 * branch there, or the round trip would change a kind.
 */
fun InsuranceKindDto.toMPCModel(): MPCInsuranceKind {
    return when (this) {
        InsuranceKindDto.CAR -> MPCInsuranceKind.CAR
        InsuranceKindDto.MOTORBIKE -> MPCInsuranceKind.MOTORBIKE
        InsuranceKindDto.HOUSEHOLD -> MPCInsuranceKind.HOUSEHOLD
        InsuranceKindDto.HOME -> MPCInsuranceKind.HOME
        InsuranceKindDto.TRAVEL -> MPCInsuranceKind.TRAVEL
        InsuranceKindDto.LEGAL_PROTECTION -> MPCInsuranceKind.LEGAL_PROTECTION
        InsuranceKindDto.LIFE -> MPCInsuranceKind.LIFE
        InsuranceKindDto.ACCIDENT -> MPCInsuranceKind.ACCIDENT
        InsuranceKindDto.PERSONAL_LIABILITY -> MPCInsuranceKind.PERSONAL_LIABILITY
        InsuranceKindDto.DOG -> MPCInsuranceKind.DOG
        InsuranceKindDto.CAT -> MPCInsuranceKind.CAT
        InsuranceKindDto.EBIKE -> MPCInsuranceKind.EBIKE
        InsuranceKindDto.BIKE -> MPCInsuranceKind.BIKE
        InsuranceKindDto.HEALTH -> MPCInsuranceKind.HEALTH
        InsuranceKindDto.OTHERS -> MPCInsuranceKind.OTHERS
    }
}
