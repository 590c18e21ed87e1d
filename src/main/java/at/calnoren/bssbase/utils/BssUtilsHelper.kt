/*
 * A static, settable slot holds the one shared instance; it is null until assigned.
 */
package at.calnoren.bssbase.utils

/**
 * Shared helper instance of the old layer; its users only make sure that it exists.
 */
class BssUtilsHelper(val kind: Int) {
    companion object {
        @JvmStatic
        var instance: BssUtilsHelper? = null
    }
}
