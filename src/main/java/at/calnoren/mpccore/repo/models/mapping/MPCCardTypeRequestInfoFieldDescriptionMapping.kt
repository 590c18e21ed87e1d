/*
 * Maps the description of one card request form field from its DTO into the repository model. The
 * required flag is copied unchanged. The field type passes through a private enum translation that
 * pairs each DTO constant with the repository constant of the same name, covering title, name,
 * address, contact, birthday, gender, store and login fields. Because only this mapping function
 * uses the translation, it stays private.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardTypeRequestInfoFieldDescriptionDto
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfoFieldDescription

fun CardTypeRequestInfoFieldDescriptionDto.toMPCModel() = MPCCardTypeRequestInfoFieldDescription(
    type.toMPCModel(),
    required,
)

/**
 * The when is an expression with no else branch, so the compiler requires a branch for every DTO
 * type. A constant added to the DTO enum without a branch here stops compilation. A constant added
 * only to the repository enum is never produced. Matching names are kept by explicit branches
 * rather than by name lookup, so renaming either side shows up at compile time instead of failing
 * at runtime.
 */
private fun CardTypeRequestInfoFieldDescriptionDto.Type.toMPCModel() = when (this) {
    CardTypeRequestInfoFieldDescriptionDto.Type.TITLE -> MPCCardTypeRequestInfoFieldDescription.Type.TITLE
    CardTypeRequestInfoFieldDescriptionDto.Type.FIRST_NAME -> MPCCardTypeRequestInfoFieldDescription.Type.FIRST_NAME
    CardTypeRequestInfoFieldDescriptionDto.Type.LAST_NAME -> MPCCardTypeRequestInfoFieldDescription.Type.LAST_NAME
    CardTypeRequestInfoFieldDescriptionDto.Type.COMPANY -> MPCCardTypeRequestInfoFieldDescription.Type.COMPANY
    CardTypeRequestInfoFieldDescriptionDto.Type.STREET1 -> MPCCardTypeRequestInfoFieldDescription.Type.STREET1
    CardTypeRequestInfoFieldDescriptionDto.Type.HOUSENUMBER -> MPCCardTypeRequestInfoFieldDescription.Type.HOUSENUMBER
    CardTypeRequestInfoFieldDescriptionDto.Type.STREET2 -> MPCCardTypeRequestInfoFieldDescription.Type.STREET2
    CardTypeRequestInfoFieldDescriptionDto.Type.ZIP -> MPCCardTypeRequestInfoFieldDescription.Type.ZIP
    CardTypeRequestInfoFieldDescriptionDto.Type.CITY -> MPCCardTypeRequestInfoFieldDescription.Type.CITY
    CardTypeRequestInfoFieldDescriptionDto.Type.COUNTRY -> MPCCardTypeRequestInfoFieldDescription.Type.COUNTRY
    CardTypeRequestInfoFieldDescriptionDto.Type.EMAIL -> MPCCardTypeRequestInfoFieldDescription.Type.EMAIL
    CardTypeRequestInfoFieldDescriptionDto.Type.PHONE_NUMBER -> MPCCardTypeRequestInfoFieldDescription.Type.PHONE_NUMBER
    CardTypeRequestInfoFieldDescriptionDto.Type.MOBILE_PHONE_NUMBER -> MPCCardTypeRequestInfoFieldDescription.Type.MOBILE_PHONE_NUMBER
    CardTypeRequestInfoFieldDescriptionDto.Type.FAX -> MPCCardTypeRequestInfoFieldDescription.Type.FAX
    CardTypeRequestInfoFieldDescriptionDto.Type.BIRTHDAY -> MPCCardTypeRequestInfoFieldDescription.Type.BIRTHDAY
    CardTypeRequestInfoFieldDescriptionDto.Type.GENDER -> MPCCardTypeRequestInfoFieldDescription.Type.GENDER
    CardTypeRequestInfoFieldDescriptionDto.Type.RETAILERSTORE -> MPCCardTypeRequestInfoFieldDescription.Type.RETAILERSTORE
    CardTypeRequestInfoFieldDescriptionDto.Type.USERNAME -> MPCCardTypeRequestInfoFieldDescription.Type.USERNAME
    CardTypeRequestInfoFieldDescriptionDto.Type.PASSWORD -> MPCCardTypeRequestInfoFieldDescription.Type.PASSWORD
}
