/*
 * Describes the shared wire fields of a catalog element type. Keywords, front image and retailer
 * hints may be absent, and the sealed interface fixes its implementations.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through CatalogElementTypeDtoSerializer, the same object that
 * serializer() returns.
 */
@Serializable(with = CatalogElementTypeDtoSerializer::class)
sealed interface CatalogElementTypeDto {
    val publicId: String
    val type: String
    val name: String
    val keywords: List<String>?
    val frontImage: ImageDto?
    val retailerHints: RetailerHintsDto?
}
