/*
 * Stores insurances, their insurance types and their item-info rows in the SQLDelight database,
 * converting between local models and table rows. An insurance is written by saving its type first
 * (front image and retailer hints through the catalog utilities), then its item infos keyed by the
 * insurance publicId, then the insurance row. Deleting an insurance removes its item infos and
 * row, and removes its type only when no remaining insurance still refers to that type. Reads
 * attach item infos to an insurance by matching their catalogElementId to its publicId, and
 * getInsurances re-runs that join whenever either table's query changes.
 */
package at.calnoren.mpccore.local.database.insurances

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.database.cards.mapping.toLocalModel
import at.calnoren.mpccore.local.database.insurances.mapping.toLocalModel
import at.calnoren.mpccore.local.database.insurances.mapping.toTblModel
import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.schema.ItemInfoTbl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.InsuranceTypeLocal
import at.calnoren.mpccore.local.models.ItemInfoLocal
import at.calnoren.mpccore.local.utils.CatalogElementsUtilsImpl
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class MPCInsurancesDatabaseImpl(
    private val database: MPCCoreDB,
    private val catalogElementsUtilsImpl: CatalogElementsUtilsImpl,
) : MPCInsurancesDatabase {
    override suspend fun clear() = runWithContext {
        deleteFromAllInsuranceTables()
    }

    private fun deleteFromAllInsuranceTables() {
        database.transaction(false) {
            // Item infos are found through the insurance publicIds, so they must be removed before
            // the insurance rows are deleted.
            database.insuranceQueries.getInsurances().executeAsList().forEach { insuranceTblView ->
                database.itemInfoQueries
                    .deleteItemsFromCatalogElement(insuranceTblView.publicId)
            }
            database.insuranceQueries.deleteAll()
            database.insuranceTypeQueries.deleteAll()
        }
    }

    override suspend fun deleteAllAndInsertInsurances(insurances: List<InsuranceLocal>) =
        runWithContext {
            // The nested transactions from the delete and from each insert join this outer one, so
            // the clearing and all inserts commit or roll back together.
            database.transaction(false) {
                deleteFromAllInsuranceTables()
                insurances.forEach { insertOrUpdate(it) }
            }
        }

    override suspend fun deleteInsurance(publicId: String) = runWithContext {
        // An unknown publicId returns silently instead of failing.
        val insurance = getInsurance(publicId) ?: return@runWithContext
        try {
            database.transaction(false) {
                deleteInsuranceInternal(insurance)
            }
        } catch (e: IllegalStateException) {
            Logger.e("Insurance could not be deleted", e)
            throw MPCException(MPCError.PersistenceErrorDeleteInsurance(e))
        }
    }

    override suspend fun getInsurance(publicId: String): InsuranceLocal? = runWithContext {
        val tblModel = database.insuranceQueries
            .getInsurance(publicId).executeAsOneOrNull() ?: return@runWithContext null
        // Item infos belong to an insurance when their catalogElementId equals its publicId.
        val itemInfoList = database.itemInfoQueries
            .selectWhereCatalogElementId(tblModel.publicId)
            .executeAsList()
            .map { it.toLocalModel() }
        tblModel.toLocalModel(itemInfoList)
    }

    override fun getInsurances(): Flow<List<InsuranceLocal>> {
        // combine emits only after both queries have produced a list, then re-emits on a change in
        // either; distinctUntilChanged drops re-queries that return equal lists. With 2 insurances
        // and 5 item infos, each emission runs 10 id comparisons.
        return combine(
            database.insuranceQueries.getInsurances()
                .asFlow().mapToList(Dispatchers.Default).distinctUntilChanged(),
            database.itemInfoQueries
                .selectAll().asFlow().mapToList(Dispatchers.Default).distinctUntilChanged()
        ) { insuranceTblModels, itemInfoTbls ->
            insuranceTblModels.map { insuranceTblModel ->
                val transactions = itemInfoTbls
                    .filter { it.catalogElementId == insuranceTblModel.publicId }
                    .map { it.toLocalModel() }
                insuranceTblModel.toLocalModel(transactions)
            }
        }
    }

    override suspend fun getInsurancesByTypeId(typeId: String): List<InsuranceLocal> =
        runWithContext {
            // Issues one additional item-info query for each insurance returned.
            database.insuranceQueries.getInsurancesByTypeId(typeId)
                .executeAsList()
                .map { insurance ->
                    val itemInfoList = database.itemInfoQueries
                        .selectWhereCatalogElementId(insurance.publicId)
                        .executeAsList()
                        .map { it.toLocalModel() }
                    insurance.toLocalModel(itemInfoList)
                }
        }

    override suspend fun insertOrUpdateInsurance(insurance: InsuranceLocal) = runWithContext {
        // The old entry is fully deleted before the new one is written, in one transaction.
        // insertOrReplace alone would keep item infos that are absent from the new list. If only
        // this insurance used its type, the type and its front image are deleted and then saved
        // again.
        val existingEntry = getInsurance(insurance.publicId)
        database.transaction(false) {
            existingEntry?.let { deleteInsuranceInternal(it) }
            insertOrUpdate(insurance)
        }
    }

    private fun deleteInsuranceInternal(insurance: InsuranceLocal) {
        database.itemInfoQueries.deleteItemsFromCatalogElement(
            insurance.publicId
        )

        // The insurance row is deleted before the reference check, so the check counts only other
        // insurances.
        database.insuranceQueries.delete(insurance.publicId)
        insurance.insuranceType.run {
            if (
                /* check insurance type has to be deleted because no other insurances are
                 * connected to it */
                !database.insuranceQueries.hasInsuranceTypeReferences(publicId).executeAsOne()
            ) {
                database.insuranceTypeQueries.delete(publicId)
                retailerHints?.run {
                    catalogElementsUtilsImpl.putSetting(retailerId, logo?.id)
                }
                frontImage?.let { catalogElementsUtilsImpl.deleteImage(it.id) }
            }
        }
        // The custom back image is deleted whether or not the type was removed.
        insurance.customBackImage?.let { catalogElementsUtilsImpl.deleteImage(it.id) }
    }

    /**
     * The type row is written with insertOrReplace, so an insurance that shares a type overwrites
     * the stored copy of that type with its own.
     */
    private fun insertOrUpdate(insurance: InsuranceLocal) {
        database.transaction(false) {
            saveInsuranceType(insurance.insuranceType)
            saveItemInfoList(insurance.itemInfoList, insurance.publicId)
            insurance.customBackImage?.let { catalogElementsUtilsImpl.saveImage(it) }
            database.insuranceQueries.insertOrReplace(insurance.toTblModel())
        }
    }

    private fun saveInsuranceType(insuranceType: InsuranceTypeLocal) {
        insuranceType.frontImage?.let { catalogElementsUtilsImpl.saveImage(it) }
        insuranceType.retailerHints?.let { catalogElementsUtilsImpl.saveRetailerHints(it) }
        database.insuranceTypeQueries.insertOrReplace(insuranceType.toTblModel())
    }

    private fun saveItemInfoList(itemInfoList: List<ItemInfoLocal>, catalogElementId: String) {
        // Every row is linked to the given catalogElementId, and a row with the same id is
        // replaced.
        itemInfoList.forEach {
            database.itemInfoQueries.insertOrReplace(
                ItemInfoTbl(
                    id = it.id,
                    catalogElementId = catalogElementId,
                    type = it.type,
                    creationTimeStamp = it.creationTimeStamp
                )
            )
        }
    }
}
