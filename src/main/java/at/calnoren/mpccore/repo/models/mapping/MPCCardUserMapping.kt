/*
 * Maps a card user DTO into the repository model field by field. Gender goes through an exhaustive
 * when, so a missing gender stays null and a new DTO gender value stops compilation until it is
 * mapped here.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardUserDto
import at.calnoren.mpccore.remote.dto.common.GenderDto
import at.calnoren.mpccore.repo.models.MPCCardUser

fun CardUserDto.toMPCModel() = MPCCardUser(
    title,
    firstName,
    lastName,
    company,
    street1,
    houseNumber,
    street2,
    zip,
    city,
    countryIsoCode,
    email,
    phoneNumber,
    mobilePhoneNumber,
    fax,
    birthday,
    gender?.toMPCModel(),
    otherGenderDetails,
)

private fun GenderDto.toMPCModel() = when (this) {
    GenderDto.MALE -> MPCCardUser.Gender.MALE
    GenderDto.FEMALE -> MPCCardUser.Gender.FEMALE
    GenderDto.OTHER -> MPCCardUser.Gender.OTHER
}
