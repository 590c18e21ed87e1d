/*
 * Koin definition lambda that builds one of two unrelated objects, chosen by the id fixed at
 * construction. Id 0 yields a configurations database over the shared MPCCoreDB. Any other id
 * yields a catalog element types API over the BearerHttpClient. Both dependencies are resolved
 * from the scope given on each call, and the ParametersHolder argument is never read.
 */
package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabaseImpl;
import at.calnoren.mpccore.local.database.schema.MPCCoreDB;
import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApiImpl;
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConfigurationsDatabaseFactory implements Function2 {
    public final int id;

    public ConfigurationsDatabaseFactory(int id) {
        this.id = id;
    }

    public final MPCConfigurationsDatabaseImpl createConfigurationsDatabase(Scope scope, ParametersHolder parameters) {
        MPCCoreDB database = (MPCCoreDB) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(MPCCoreDB.class), null, null);
        return new MPCConfigurationsDatabaseImpl(database);
    }

    public final CatalogElementTypesApiImpl createCatalogElementTypesApi(Scope scope, ParametersHolder parameters) {
        BearerHttpClient bearerHttpClient = (BearerHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BearerHttpClient.class), null, null);
        return new CatalogElementTypesApiImpl(bearerHttpClient);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is singled out, so ids such as 1, 7 or -1 all fall to the default and build the
        // API.
        switch (this.id) {
            case 0:
                return createConfigurationsDatabase((Scope) obj, (ParametersHolder) obj2);
            default:
                return createCatalogElementTypesApi((Scope) obj, (ParametersHolder) obj2);
        }
    }
}
