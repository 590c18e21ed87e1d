/*
 * Wraps a single required description string for a tag.
 */
package at.calnoren.mpccore.local.models

data class TagLocal(
    val description: String,
)
