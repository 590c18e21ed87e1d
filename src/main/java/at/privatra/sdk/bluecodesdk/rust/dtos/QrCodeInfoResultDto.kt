/*
 * Records which creator a check-in code came from, with a shared fallback.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class QrCodeInfoResultDto(
    val checkinCodeCreator: CheckinCodeCreator,
) {
    companion object {
        /**
         * Fallback result whose creator is UNKNOWN_CREATOR.
         */
        val ERROR = QrCodeInfoResultDto(
            checkinCodeCreator = CheckinCodeCreator.UNKNOWN_CREATOR,
        )
    }
}
