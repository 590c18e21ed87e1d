/*
 * Web page kind carrying the card overlay button that was tapped.
 */
package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCOverlayButton

internal class WebPageTypeCardOverlay(val cardOverlayButton: BCOverlayButton) : WebPageType()
