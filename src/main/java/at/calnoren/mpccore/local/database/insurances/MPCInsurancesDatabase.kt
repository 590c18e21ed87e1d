package at.calnoren.mpccore.local.database.insurances

import at.calnoren.mpccore.local.models.InsuranceLocal
import kotlinx.coroutines.flow.Flow

/**
 * Mirrors MPCCardsDatabase for insurances.
 */
interface MPCInsurancesDatabase {
    /**
     * Clears the insurances table from the database
     */
    suspend fun clear()

    /**
     * Deletes all insurances and inserts [insurances] into the database
     */
    suspend fun deleteAllAndInsertInsurances(insurances: List<InsuranceLocal>)

    /**
     * Remove one insurance from the database
     */
    suspend fun deleteInsurance(insuranceId: String)

    /**
     * Returns a single insurance
     */
    suspend fun getInsurance(id: String): InsuranceLocal?

    /**
     * Returns a list of insurances
     */
    fun getInsurances(): Flow<List<InsuranceLocal>>

    /**
     * Returns the insurances of the given type
     */
    suspend fun getInsurancesByTypeId(typeId: String): List<InsuranceLocal>

    /**
     * Add or update one insurance in the database
     */
    suspend fun insertOrUpdateInsurance(insurance: InsuranceLocal)
}
