/*
 * Converts a contact person among three forms: remote DTO, repository model and local storage
 * model. All four mappings copy the same fields: name, phoneNumber and emailAddress.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.ContactPersonLocal
import at.calnoren.mpccore.remote.dto.ContactPersonDto
import at.calnoren.mpccore.repo.models.MPCContactPerson

fun ContactPersonDto.toMPCModel(): MPCContactPerson = MPCContactPerson(
    name = name,
    phoneNumber = phoneNumber,
    emailAddress = emailAddress
)

fun ContactPersonLocal.toMPCModel(): MPCContactPerson = MPCContactPerson(
    name = name,
    phoneNumber = phoneNumber,
    emailAddress = emailAddress
)

/**
 * This is the direction used when a contact person is sent back to the remote side, for example
 * when an insurance is created.
 */
fun MPCContactPerson.toDtoModel(): ContactPersonDto = ContactPersonDto(
    name = name,
    phoneNumber = phoneNumber,
    emailAddress = emailAddress
)

fun MPCContactPerson.toLocalModel(): ContactPersonLocal = ContactPersonLocal(
    name = name,
    phoneNumber = phoneNumber,
    emailAddress = emailAddress
)
