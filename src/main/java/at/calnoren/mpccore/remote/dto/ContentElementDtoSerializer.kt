/*
 * Deserializes polymorphic content elements by reading the raw JSON object's "type" string before
 * decoding the rest. selectDeserializer matches that string against ContentElementDtoType values
 * and returns the concrete DTO serializer. A missing or unmatched type ends in an MPCException.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContentElementDtoSerializer : JsonContentPolymorphicSerializer<ContentElementDto>(
    baseClass = ContentElementDto::class,
) {

    // Picks the concrete serializer from the element's "type" field
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ContentElementDto> {
        // jsonObject throws if the element is not a JSON object, so arrays or primitives fail
        // before any type lookup.
        val jsonObject = element.jsonObject
        // A missing "type" key yields null and reaches the else branch; {"type":"VIDEO"} yields
        // "VIDEO".
        val contentElementType = jsonObject["type"]?.jsonPrimitive?.content

        // Matching is exact and case-sensitive, so "video" selects nothing and throws.
        return when (contentElementType) {
            ContentElementDtoType.VIDEO.value -> VideoContentElementDto.serializer()
            ContentElementDtoType.INTERNAL_LINK.value -> InternalLinkContentElementDto.serializer()
            ContentElementDtoType.EXTERNAL_LINK.value -> ExternalLinkContentElementDto.serializer()
            ContentElementDtoType.HTML_TEXT.value -> HtmlTextContentElementDto.serializer()
            ContentElementDtoType.PHONE.value -> PhoneContentElementDto.serializer()
            ContentElementDtoType.EMAIL.value -> EmailContentElementDto.serializer()
            ContentElementDtoType.BARCODE.value -> BarcodeContentElementDto.serializer()
            else -> throw MPCException(MPCError.Unknown(ClassCastException("ContentElement could not be deserialized")))
        }
    }

    /**
     * A new entry also needs a branch in selectDeserializer, or its elements throw.
     */
    enum class ContentElementDtoType(val value: String) {
        VIDEO("VIDEO"),
        INTERNAL_LINK("INTERNAL_LINK"),
        EXTERNAL_LINK("EXTERNAL_LINK"),
        HTML_TEXT("HTML_TEXT"),
        PHONE("PHONE"),
        EMAIL("EMAIL"),
        BARCODE("BARCODE"),
    }
}
