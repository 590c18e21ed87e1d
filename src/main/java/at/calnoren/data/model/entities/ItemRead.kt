/*
 * Maps rows of the ItemRead table, where the two uniqueCombo columns make each pair of catalog
 * element type id and item id unique together.
 */
package at.calnoren.data.model.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ItemRead")
class ItemRead {

    @DatabaseField(uniqueCombo = true, columnName = "catalogElementTypeId")
    var catalogElementTypeId: String? = null

    @DatabaseField(uniqueCombo = true, columnName = "itemId")
    var itemId: String? = null

    /**
     * ORMLite needs a no-argument constructor to create rows.
     */
    constructor() { /* for ormlite */
    }

    constructor(catalogElementTypeId: String, itemId: String) {
        this.catalogElementTypeId = catalogElementTypeId
        this.itemId = itemId
    }
}
