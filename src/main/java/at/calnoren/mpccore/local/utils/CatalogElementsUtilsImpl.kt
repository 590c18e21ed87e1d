/*
 * Keeps the retailer hint and image tables consistent. A hint is saved together with its logo
 * image. A hint is deleted only when no card type or insurance type refers to its retailer, and an
 * image is deleted only when no row refers to it. Bulk cleanup runs the same reference check on
 * every stored hint.
 */
package at.calnoren.mpccore.local.utils

import at.calnoren.mpccore.local.database.cards.mapping.toTblModel
import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.models.ImageLocal
import at.calnoren.mpccore.local.models.RetailerHintsLocal
import kotlinx.coroutines.coroutineScope

class CatalogElementsUtilsImpl(
    private val database: MPCCoreDB
) : LocalDataStore {
    override suspend fun getAllStoredImageIds(): List<String> = runWithContext {
        return@runWithContext database.imageQueries.selectAllIds().executeAsList()
    }

    override suspend fun clearRetailerAndCardImageDatabase() {
        runWithContext {
            database.retailerHintsQueries.deleteAll()
            database.imageQueries.deleteAll()
        }
    }

    override fun saveRetailerHints(local: RetailerHintsLocal) {
        // A hint without a logo stores no image.
        local.logo?.let { saveImage(it) }
        database.retailerHintsQueries.insertOrReplace(local.toTblModel())
    }

    override suspend fun cleanUpStoredRetailerHints() {
        runWithContext {
            coroutineScope {
                // Each stored hint is passed to putSetting with its retailer id and logo, so every
                // hint that is no longer referenced is removed together with its unused logo.
                database.retailerHintsQueries.selectAll().executeAsList().forEach { putSetting(it.retailerId, it.logo) }
            }
        }
    }

    // Deletes the retailer hint and its logo once no card type or insurance type refers to the retailer.
    override fun putSetting(retailerId: String, logoHash: String?) {
        if (!database.cardTypeQueries.hasRetailerReferences(retailerId).executeAsOne()
                && !database.insuranceTypeQueries.hasRetailerReferences(retailerId).executeAsOne()
        ) {
            // The hint is deleted before its logo, so the check in deleteImage no longer counts
            // this hint as a user of the image.
            database.retailerHintsQueries.delete(retailerId)
            logoHash?.let { deleteImage(it) }
        }
    }

    override fun saveImage(local: ImageLocal) {
        database.imageQueries.insertOrReplace(local.toTblModel())
    }

    override fun deleteImage(id: String) {
        // The image row is deleted only if all five reference checks return false; otherwise the
        // call does nothing.
        if (!database.cardQueries.hasImageReferences(id,id).executeAsOne()
                && !database.cardTypeQueries.hasImageReferences(id,id).executeAsOne()
                && !database.insuranceQueries.hasImageReferences(id).executeAsOne()
                && !database.insuranceTypeQueries.hasImageReferences(id).executeAsOne()
                && !database.retailerHintsQueries.hasImageReferences(id).executeAsOne()
        ) {
            database.imageQueries.delete(id)
        }
    }
}
