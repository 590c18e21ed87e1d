package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Data class describing an error that occurred within the nfc process
 * @property errorType type of the error e.g. type of the system exception
 * @property logs log details of the error
 */
data class BCUiNfcError(
        val errorType: at.privatra.sdk.bluecodesdk.public_.models.BCUiNfcErrorType,
        val logs: List<String>
)
