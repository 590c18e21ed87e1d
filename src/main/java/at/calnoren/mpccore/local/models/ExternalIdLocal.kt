/*
 * Immutable string key/value pair; both parts are required and have no defaults.
 */
package at.calnoren.mpccore.local.models

data class ExternalIdLocal(
    val key: String, val value: String
)
