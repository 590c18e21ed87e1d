/*
 * Converts a remote security-extension description to the repository model, copying texts and
 * public key unchanged and mapping the optional auth type.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.SecurityExtensionDescriptionDto
import at.calnoren.mpccore.repo.models.MPCSecurityExtensionDescription

fun SecurityExtensionDescriptionDto.toMPCModel() = MPCSecurityExtensionDescription(
    authType = authType?.toMPCModel(),
    authInfoText = authInfoText,
    authHelpText = authHelpText,
    passwordEncryptionPublicKey = passwordEncryptionPublicKey
)

/**
 * A null authType never reaches here, because the caller's safe call keeps it null.
 */
fun SecurityExtensionDescriptionDto.AuthType.toMPCModel() = when (this) {
    SecurityExtensionDescriptionDto.AuthType.NONE -> MPCSecurityExtensionDescription.AuthType.NONE
    SecurityExtensionDescriptionDto.AuthType.USERNAME_PASSWORD -> MPCSecurityExtensionDescription.AuthType.USERNAME_PASSWORD
}
