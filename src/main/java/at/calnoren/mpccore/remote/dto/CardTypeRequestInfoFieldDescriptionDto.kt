/*
 * Describes one field of a card type request form: which kind of information the field asks for
 * and whether the user must supply it.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CardTypeRequestInfoFieldDescriptionDto(
    val type: Type,
    val required: Boolean,
) {
    /**
     * Kotlinx serialization encodes and decodes enum constants by their names, and each value
     * string here equals its constant's name.
     */
    @Serializable
    enum class Type(val value: String) {
        TITLE("TITLE"),
        FIRST_NAME("FIRST_NAME"),
        LAST_NAME("LAST_NAME"),
        COMPANY("COMPANY"),
        STREET1("STREET1"),
        HOUSENUMBER("HOUSENUMBER"),
        STREET2("STREET2"),
        ZIP("ZIP"),
        CITY("CITY"),
        COUNTRY("COUNTRY"),
        EMAIL("EMAIL"),
        PHONE_NUMBER("PHONE_NUMBER"),
        MOBILE_PHONE_NUMBER("MOBILE_PHONE_NUMBER"),
        FAX("FAX"),
        BIRTHDAY("BIRTHDAY"),
        GENDER("GENDER"),
        RETAILERSTORE("RETAILERSTORE"),
        USERNAME("USERNAME"),
        PASSWORD("PASSWORD"),
    }
}
