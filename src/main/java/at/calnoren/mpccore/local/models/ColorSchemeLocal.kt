/*
 * Wraps an optional primary color string, null when none is set.
 */
package at.calnoren.mpccore.local.models

data class ColorSchemeLocal(
    val primaryColor: String? = null
)
