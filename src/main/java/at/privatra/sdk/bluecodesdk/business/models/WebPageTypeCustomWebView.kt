/*
 * Web page kind that opens a custom web view at a url.
 */
package at.privatra.sdk.bluecodesdk.business.models

internal class WebPageTypeCustomWebView(val url: String) : WebPageType()
