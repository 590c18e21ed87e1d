/*
 * Holds only a nullable shared instance, which stays null until something assigns it.
 */
package at.calnoren.utils

/** The shared date helper; the sign-up screen makes sure that its instance exists. */
class DateUtil {
    companion object {
        @JvmField
        var instance: DateUtil? = null
    }
}
