/*
 * Web page kind for a scanned QR url, by default in a bottom sheet.
 */
package at.privatra.sdk.bluecodesdk.business.models

internal class WebPageTypeQRCodeResult(val url: String, val openInBottomSheet: Boolean = true) : WebPageType()
