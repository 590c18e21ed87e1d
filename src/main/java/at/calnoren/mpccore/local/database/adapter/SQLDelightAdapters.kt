/*
 * MPCCoreDB takes these three adapters in its constructor, so an implementation must return one
 * for each table. The Koin setup reads them when it builds the database.
 */
package at.calnoren.mpccore.local.database.adapter

import at.calnoren.mpccore.local.database.schema.CardTypeTbl
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.database.schema.RetailerHintsTbl

/**
 * Supplies the SQLDelight column adapters for the card type, insurance type and retailer hints
 * tables.
 */
interface SQLDelightAdapters {
    fun getCardTypeTblAdapter(): CardTypeTbl.Adapter
    fun getInsuranceTypeTblAdapter(): InsuranceTypeTbl.Adapter
    fun getRetailerHintsTblAdapter(): RetailerHintsTbl.Adapter
}
