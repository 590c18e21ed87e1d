package at.privatra.sdk.bluecodesdk.public_.provider

/**
 * Lets the host customise the onboarding flow; the parameter is appended to the onboarding URL.
 */
interface BCUiCustomOnboardingProvider {
    val customOnboardingUrlParam: String?
}
