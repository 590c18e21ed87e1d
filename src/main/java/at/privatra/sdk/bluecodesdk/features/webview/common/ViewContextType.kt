/*
 * Maps each view context to the string that is handed to web pages.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

/**
 * The context a web page is shown in; the page reads [type] through window.viewContextNameType.
 */
enum class ViewContextType(val type: String) {
    VAS("vas"),
}
