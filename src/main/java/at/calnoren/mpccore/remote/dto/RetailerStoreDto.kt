/*
 * Carries one retailer store's id, name and contact through kotlinx.serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Absent openingHours or image decode as null, while the other fields are required.
 */
@Serializable
data class RetailerStoreDto(
    val id: String,
    val name: String,
    val contact: ContactDto,
    val openingHours: String? = null,
    val image: ImageDto? = null,
)
