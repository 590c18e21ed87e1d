package at.privatra.sdk.bluecodesdk.business.models

/**
 * Single shared instance (INSTANCE from Java).
 */
object WebPageTypeOnboarding : WebPageType()
