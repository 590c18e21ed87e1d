/*
 * Holds nullable personal, address, contact, login and consent values, with a date for birthday
 * and gender taken from MPCCardUser.Gender; as a data class it gets equality and copy over every
 * field.
 */
package at.calnoren.mpccore.repo.models

import kotlinx.datetime.LocalDate

/**
 * Only requestToken lacks a default, so every construction must pass it, even as null; all other
 * fields can be left out and stay null.
 */
data class MPCConfirmationData(
    val requestToken: String?,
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
    val birthday: LocalDate? = null,
    val gender: MPCCardUser.Gender? = null,
    val otherGenderDetails: String? = null,
    val retailerStoreId: String? = null,
    val username: String? = null,
    val password: String? = null,
    val marketingAgreement: Boolean? = null,
    val persistPersonalData: Boolean? = null
)
