package at.privatra.sdk.bluecodesdk.rust.models

/**
 * Different types of resources that can be loaded in the WebView.
 */
enum class WebViewResourceType(val value: String) {
    /**
     * Main application page.
     */
    MAIN("main"),
    /**
     * Settings page.
     */
    SETTINGS("settings"),
    /**
     * Custom page.
     */
    CUSTOM("custom"),
    /**
     * NFC payment setup page.
     */
    NFC("nfc"),
    /**
     * Page shown when disconnected.
     */
    DISCONNECTED("disconnected"),
    /**
     * Any other resource.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive. A string matching no entry returns null, not
         * UNKNOWN.
         */
        fun firstOrNull(value: String) = values().firstOrNull { it.value == value }
    }
}
