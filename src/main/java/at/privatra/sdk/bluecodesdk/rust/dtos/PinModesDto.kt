/*
 * Maps the public PIN handling mode onto one of two DTO modes.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

fun BCUiPinHandlingMode.toDto(): PinModesDto = when (this) {
    BCUiPinHandlingMode.DEFAULT -> PinModesDto.MANAGED_BY_SDK
    // Both app-side modes collapse into MANAGED_BY_APP, so the DTO cannot tell them apart.
    BCUiPinHandlingMode.PINCREATEDBYAPP, BCUiPinHandlingMode.PINVERIFIEDBYAPP -> PinModesDto.MANAGED_BY_APP
}
