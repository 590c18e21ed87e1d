/*
 * Picks the concrete catalog element type description to decode by reading the "type" key of the
 * JSON object. It works the same way CatalogElementDtoSerializer picks element DTOs, and it
 * accepts only the texts "card" and "insurance".
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object CatalogElementTypeDtoSerializer : JsonContentPolymorphicSerializer<CatalogElementTypeDto>(CatalogElementTypeDto::class) {

    enum class CatalogElementTypeDtoType(val value: String) {
        CARD("card"),
        INSURANCE("insurance"),
    }

    /**
     * A missing key or unknown text throws an MPCException that wraps a ClassCastException. Input
     * that is not a JSON object fails earlier, inside jsonObject.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CatalogElementTypeDto> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            CatalogElementTypeDtoType.CARD.value -> CardTypeDto.serializer()
            CatalogElementTypeDtoType.INSURANCE.value -> InsuranceTypeDto.serializer()
            else -> throw MPCException(MPCError.Unknown(ClassCastException("CatalogElementType could not be deserialized")))
        }
}
