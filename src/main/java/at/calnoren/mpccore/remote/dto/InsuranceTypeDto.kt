/*
 * Holds one insurance type decoded by kotlinx.serialization, filling the CatalogElementTypeDto
 * members and adding a report URL and service hotline.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InsuranceTypeDto(
    override val publicId: String,
    override val name: String,
    override val type: String,
    override val frontImage: ImageDto? = null,
    override val retailerHints: RetailerHintsDto? = null,
    override val keywords: List<String>? = null,

    val reportUrl: String? = null,
    val serviceHotline: String? = null,
    
) : CatalogElementTypeDto
