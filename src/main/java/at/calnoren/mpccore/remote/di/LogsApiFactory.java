/*
 * Koin definition that resolves the BearerHttpClient from the given scope and returns a new
 * LogsApiImpl on it. The second argument, the definition parameters, is ignored.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.remote.api.logs.LogsApiImpl;
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LogsApiFactory implements Function2 {
    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        BearerHttpClient client = (BearerHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BearerHttpClient.class), null, null);
        return new LogsApiImpl(client);
    }
}
