/*
 * Carries the data for updating an insurance entry: only insuranceKind must be given, and each
 * other field is null unless set.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto
import kotlinx.serialization.Serializable

/**
 * Because of the null defaults, kotlinx.serialization can decode input that lacks those keys
 * without failing.
 */
@Serializable
data class UpdateInsuranceDto(
    val insuranceKind: InsuranceKindDto,
    val customName: String? = null,
    val notes: String? = null,
    val customBackImage: ImageRequestDto? = null,
    val policyNumber: String? = null,
    val customServiceHotline: String? = null,
    val contactPerson: ContactPersonDto? = null,
)
