/*
 * Pairs each tutorial button action with its text value and finds a constant from that text.
 */
package at.privatra.sdk.token

enum class BCTokenDtoTutorialButtonAction(val value: String) {
    EXTERNAL_BROWSER("externalBrowser"),
    INTERNAL_BROWSER("internalBrowser"),
    SKIP("skip"),
    CONTINUE("continue"),
    ONBOARDING("onboarding"),
    RESTART("restart");

    companion object {
        /**
         * Null gives null, matching ignores case ("Skip" gives SKIP), and unmatched text makes
         * first throw NoSuchElementException.
         */
        fun byValue(value: String?) = value?.let {
            values().first { it.value.equals(value, true) }
        }
    }
}
