/*
 * Holds one retailer row as read from the database, with a nested adapter that converts
 * externalIds between a map and a stored string.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.ColumnAdapter

data class RetailerHintsTbl (
    val retailerId: String,
    val hasStores: Boolean,
    val hasContact: Boolean,
    val name: String,
    val checkoutReceiptScanEnabled: Boolean,
    val logo: String?,
    val retailerColorSchemePrimaryColor: String?,
    val retailerCity: String?,
    val externalIds: Map<String, String>?
) {

    /**
     * Storage adapter for the externalIds column.
     */
    class Adapter(val externalIdsAdapter: ColumnAdapter<Map<String, String>, String>)
}
