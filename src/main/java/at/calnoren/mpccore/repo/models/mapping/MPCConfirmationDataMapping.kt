/*
 * Builds the card type confirmation request from the repository's confirmation data. Every field
 * is copied by name. Gender is the one value that needs converting, and a private helper does
 * that. Because the helper is private, other files cannot convert gender through it.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardTypeConfirmationRequestDto
import at.calnoren.mpccore.remote.dto.common.GenderDto
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.MPCConfirmationData

/**
 * A null gender stays null through the safe call. Any other gender goes through the helper below.
 * Credentials, the marketing agreement and the persist flag are passed on unchanged.
 */
fun MPCConfirmationData.toDtoModel(): CardTypeConfirmationRequestDto {
    return CardTypeConfirmationRequestDto(
        requestToken = requestToken,
        title = title,
        firstName = firstName,
        lastName = lastName,
        company = company,
        street1 = street1,
        houseNumber = houseNumber,
        street2 = street2,
        zip = zip,
        city = city,
        countryIsoCode = countryIsoCode,
        email = email,
        phoneNumber = phoneNumber,
        mobilePhoneNumber = mobilePhoneNumber,
        fax = fax,
        birthday = birthday,
        gender = gender?.toDtoModel(),
        otherGenderDetails = otherGenderDetails,
        retailerStoreId = retailerStoreId,
        username = username,
        password = password,
        marketingAgreement = marketingAgreement,
        persistPersonalData = persistPersonalData
    )
}

/**
 * The when has no else branch, so adding a constant to MPCCardUser.Gender fails to compile until
 * it gets a GenderDto counterpart.
 */
private fun MPCCardUser.Gender.toDtoModel(): GenderDto {
    return when (this) {
        MPCCardUser.Gender.MALE -> GenderDto.MALE
        MPCCardUser.Gender.FEMALE -> GenderDto.FEMALE
        MPCCardUser.Gender.OTHER -> GenderDto.OTHER
    }
}
