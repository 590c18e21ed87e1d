package at.privatra.sdk.token

/**
 * Texts of the system prompt shown for a biometric unlock.
 */
data class BCBiometricPromptInfo(
    val title: String,
    val subtitle: String,
    val description: String,
    val negativeButtonText: String,
)
