/*
 * Common wire fields of content elements. Unlike the catalog DTOs it is not sealed, so any class
 * may implement it.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Serialized by ContentElementDtoSerializer, the same object that serializer() returns.
 */
@Serializable(with = ContentElementDtoSerializer::class)
interface ContentElementDto {
    val id: String
    val type: String
    val name: String
}
