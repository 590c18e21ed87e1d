/*
 * Immutable ItemInfoTbl row whose four columns are non-null strings.
 */
package at.calnoren.mpccore.local.database.schema

data class ItemInfoTbl(
    val id: String,
    val catalogElementId: String,
    val type: String,
    val creationTimeStamp: String,
)
