/*
 * Web page kind for continuing onboarding of a card by reference.
 */
package at.privatra.sdk.bluecodesdk.business.models

internal class WebPageTypeContinueOnboarding(val cardReference: String) : WebPageType()
