package at.privatra.sdk.bluecodesdk.features.webview.common

/**
 * A screen holding a web view that can go back in its own history.
 */
interface WebNavigable {
    /** Goes one page back; false when there is no page to go back to. */
    fun navigateBack(): Boolean
}
