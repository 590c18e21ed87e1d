/*
 * Serializable request body that carries a token, personal and address details, login credentials
 * and consent flags for confirming a card type.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.GenderDto
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CardTypeConfirmationRequestDto(
    val requestToken: String? = null,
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
    val otherGenderDetails: String? = null,
    val retailerStoreId: String? = null,
    val username: String? = null,
    val password: String? = null,
    val marketingAgreement: Boolean? = null,
    val persistPersonalData: Boolean? = null,
)
