/*
 * Immutable insurance type row in which only publicId, name and type are non-null.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.ColumnAdapter

data class InsuranceTypeTbl(
    val publicId: String,
    val frontImage: String?,
    val name: String,
    val retailerId: String?,
    val keywords: List<String>?,
    val type: String,
    val reportUrl: String?,
    val serviceHotline: String?,
) {
    /**
     * Converts the keywords list to and from its stored String form.
     */
    class Adapter(
        val keywordsAdapter: ColumnAdapter<List<String>, String>,
    )
}
