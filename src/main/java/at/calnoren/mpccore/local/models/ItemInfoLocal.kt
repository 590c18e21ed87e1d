/*
 * Carries an item's id, type and creation timestamp, all kept as strings.
 */
package at.calnoren.mpccore.local.models

data class ItemInfoLocal(val id: String, val type: String, val creationTimeStamp: String)
