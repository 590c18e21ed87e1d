package at.calnoren.mpccore.local.database.insurances;

import at.calnoren.mpccore.local.models.InsuranceLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Mirrors MPCCardsDatabase for insurances. Methods taking a Continuation are Kotlin suspend
 * functions, so from Java the Object result is the value or the suspension marker.
 */
public interface MPCInsurancesDatabase {

    /**
     * Clears the insurances table from the database
     */
    public Object clear(Continuation<? super Unit> continuation);

    /**
     * Deletes all insurances and inserts [insurances] into the database
     */
    public Object deleteAllAndInsertInsurances(List<InsuranceLocal> insurances, Continuation<? super Unit> continuation);

    /**
     * Remove one insurance from the database
     */
    public Object deleteInsurance(String insuranceId, Continuation<? super Unit> continuation);

    /**
     * Returns a single insurance
     */
    public Object getInsurance(String id, Continuation<? super InsuranceLocal> continuation);

    /**
     * Returns a list of insurances
     */
    public Flow<List<InsuranceLocal>> getInsurances();

    /**
     * Returns the insurances of the given type
     */
    public Object getInsurancesByTypeId(String typeId, Continuation<? super List<InsuranceLocal>> continuation);

    /**
     * Add or update one insurance in the database
     */
    public Object insertOrUpdateInsurance(InsuranceLocal insurance, Continuation<? super Unit> continuation);
}
