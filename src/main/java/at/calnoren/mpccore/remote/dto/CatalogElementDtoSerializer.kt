/*
 * Chooses which concrete catalog element class to decode by looking at the already parsed JSON
 * object. The text under its "type" key picks the card or the insurance serializer, and any other
 * text stops decoding with an MPCException.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object CatalogElementDtoSerializer : JsonContentPolymorphicSerializer<CatalogElementDto>(CatalogElementDto::class) {

    enum class CatalogElementDtoType(val value: String) {
        CARD("card"),
        INSURANCE("insurance"),
    }

    /**
     * Example: {"type": "card"} decodes as GetCardDto, while "Card" fails because the match is
     * case-sensitive. A missing "type" key also falls through to the throwing branch.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CatalogElementDto> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            CatalogElementDtoType.CARD.value -> GetCardDto.serializer()
            CatalogElementDtoType.INSURANCE.value -> GetInsuranceDto.serializer()
            else -> throw MPCException(MPCError.Unknown(ClassCastException("CatalogElement could not be deserialized")))
        }
}
