/*
 * Web page kind that opens a custom value-added-service web view by url.
 */
package at.privatra.sdk.bluecodesdk.business.models

internal class WebPageTypeCustomVasWebView(val url: String) : WebPageType()
