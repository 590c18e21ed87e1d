/*
 * Koin definition that resolves the BearerHttpClient from the scope and returns a new
 * CardUserApiImpl on it. invoke only casts its two arguments and delegates to createCardUserApi,
 * which ignores the parameters.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.remote.api.cardUser.CardUserApiImpl;
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CardUserApiFactory implements Function2 {
    public final CardUserApiImpl createCardUserApi(Scope scope, ParametersHolder parameters) {
        BearerHttpClient client = (BearerHttpClient) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BearerHttpClient.class), null, null);
        return new CardUserApiImpl(client);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return createCardUserApi((Scope) obj, (ParametersHolder) obj2);
    }
}
