/*
 * Request body for creating an insurance, serialized with kotlinx.serialization; only the kind and
 * the type public id are required, and every other field defaults to null.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto
import kotlinx.serialization.Serializable

/**
 * Because of those null defaults, a JSON input that leaves out an optional key still decodes, and
 * that field is set to null.
 */
@Serializable
data class CreateInsuranceDto (
    val insuranceKind: InsuranceKindDto,
    val insuranceTypePublicId: String,
    val customName: String? = null,
    val notes: String? = null,
    val customBackImage: ImageRequestDto? = null,
    val policyNumber: String? = null,
    val customServiceHotline: String? = null,
    val contactPerson: ContactPersonDto? = null
)
