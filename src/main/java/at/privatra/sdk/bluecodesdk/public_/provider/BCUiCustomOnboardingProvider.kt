/*
 * Both values are read-only and nullable, so a host can supply either, both or neither.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

/**
 * Lets the host customise the onboarding flow; the parameter is appended to the onboarding URL,
 * and the encrypted prefill data is handed to the onboarding page when it asks for it.
 */
interface BCUiCustomOnboardingProvider {
    val customOnboardingUrlParam: String?
    val encryptedPrefillData: String?
}
