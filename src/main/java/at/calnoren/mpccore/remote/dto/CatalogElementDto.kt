/*
 * Describes the shared wire fields of catalog elements. Because the interface is sealed, its set
 * of implementations is fixed at compile time.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through CatalogElementDtoSerializer, the same object that
 * serializer() returns.
 */
@Serializable(with = CatalogElementDtoSerializer::class)
sealed interface CatalogElementDto {
    val type: String
    val publicId: String
    val customName: String?
    val notes: String?
    val itemInfoList: List<ItemInfoDto>
    val customBackImage: ImageDto?
}
