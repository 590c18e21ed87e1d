/*
 * Builds the repository request info from its DTO, mapping each field description and both images
 * through their own converters. The image is required, while the logo may be null.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CardTypeRequestInfoDto
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo

fun CardTypeRequestInfoDto.toMPCModel() = MPCCardTypeRequestInfo(
    fields.map { it.toMPCModel() },
    termsAndConditionsUrl,
    image.toMPCModel(),
    advantagesSummary,
    advantages,
    requestToken,
    barcodeNumber,
    cardNumber,
    minimumAge,
    logo?.toMPCModel(),
    passwordEncryptionPublicKey,
)
