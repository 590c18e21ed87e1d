/*
 * Holds a card user's name, address, contact details, birthday and gender as a serializable
 * transfer object in which every field is optional.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.GenderDto
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CardUserDto(
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val street1: String? = null,
    val houseNumber: String? = null,
    val street2: String? = null,
    val zip: String? = null,
    val city: String? = null,
    val countryIsoCode: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val fax: String? = null,
    @Contextual
    val birthday: LocalDate? = null,
    val gender: GenderDto? = null,
    val otherGenderDetails: String? = null
)
