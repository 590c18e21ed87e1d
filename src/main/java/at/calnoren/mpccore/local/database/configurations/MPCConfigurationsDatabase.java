package at.calnoren.mpccore.local.database.configurations;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each configuration is a Pair of two Strings. Reading is through a Flow, while clearing and
 * replacing are suspend calls.
 */
public interface MPCConfigurationsDatabase {

    /**
     * Clears the configurations table from the database
     */
    public Object clear(Continuation<? super Unit> continuation);

    /**
     * Returns a list of configurations
     */
    public Flow<List<Pair<String, String>>> getConfigurations();

    /**
     * Replaces the stored configurations with [configValues]
     */
    public Object replaceConfigurations(List<Pair<String, String>> configValues, Continuation<? super Unit> continuation);
}
