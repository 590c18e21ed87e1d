/*
 * Koin definition that builds a new MobileClientsApiImpl from the given scope. Unlike the other
 * API factories here, it resolves the ConfigurableHttpClient rather than the BearerHttpClient, so
 * that client must be registered. The definition parameters are ignored.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApiImpl;
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MobileClientsApiFactory implements Function2 {
    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        ConfigurableHttpClient client = (ConfigurableHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ConfigurableHttpClient.class), null, null);
        return new MobileClientsApiImpl(client);
    }
}
