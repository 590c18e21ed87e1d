/*
 * Serializable shape of an insurance catalog element, adding insurance type, kind, policy, hotline
 * and contact details to the fields required by CatalogElementDto.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, the fields defaulting to null may be absent from the input;
 * publicId, type, insuranceType, insuranceKind and itemInfoList have no default, so decoding fails
 * if any is missing.
 */
@Serializable
data class GetInsuranceDto(
    override val publicId: String,
    override val type: String,
    val insuranceType: InsuranceTypeDto,
    val insuranceKind: InsuranceKindDto,
    override val customName: String? = null,
    override val notes: String? = null,
    override val customBackImage: ImageDto? = null,
    override val itemInfoList: List<ItemInfoDto>,
    val policyNumber: String? = null,
    val customServiceHotline: String? = null,
    val contactPerson: ContactPersonDto? = null
) : CatalogElementDto
