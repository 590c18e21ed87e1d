/*
 * Koin definition lambda whose product depends on the id given at construction. Id 0 wraps the
 * MPCCoreDB from the scope in a new MPCLogsDatabaseImpl. Any other id wraps the scope's
 * BearerHttpClient in a new ConfigurationsApiImpl. Each call resolves its dependency again from
 * the scope passed in, and the parameters argument goes unused.
 */
package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.database.logs.MPCLogsDatabaseImpl;
import at.calnoren.mpccore.local.database.schema.MPCCoreDB;
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApiImpl;
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LogsDatabaseFactory implements Function2 {
    public final int id;

    public LogsDatabaseFactory(int id) {
        this.id = id;
    }

    public final MPCLogsDatabaseImpl createLogsDatabase(Scope scope, ParametersHolder parameters) {
        MPCCoreDB database = (MPCCoreDB) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(MPCCoreDB.class), null, null);
        return new MPCLogsDatabaseImpl(database);
    }

    public final ConfigurationsApiImpl createConfigurationsApi(Scope scope, ParametersHolder parameters) {
        BearerHttpClient bearerHttpClient = (BearerHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BearerHttpClient.class), null, null);
        return new ConfigurationsApiImpl(bearerHttpClient);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For example, an instance built with id 2 takes the default branch and returns a
        // ConfigurationsApiImpl, not a logs database.
        switch (this.id) {
            case 0:
                return createLogsDatabase((Scope) obj, (ParametersHolder) obj2);
            default:
                return createConfigurationsApi((Scope) obj, (ParametersHolder) obj2);
        }
    }
}
