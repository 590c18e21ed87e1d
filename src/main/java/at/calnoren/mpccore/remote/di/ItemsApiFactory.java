/*
 * Koin definition that resolves the BearerHttpClient from the scope and returns a new ItemsApiImpl
 * on it. invoke only casts the scope and parameters and hands them to createItemsApi, which never
 * reads the parameters.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.remote.api.items.ItemsApiImpl;
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemsApiFactory implements Function2 {
    public final ItemsApiImpl createItemsApi(Scope scope, ParametersHolder parameters) {
        BearerHttpClient client = (BearerHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BearerHttpClient.class), null, null);
        return new ItemsApiImpl(client);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return createItemsApi((Scope) obj, (ParametersHolder) obj2);
    }
}
