/*
 * Koin factory for the card user repository: invoked with the scope and the definition parameters,
 * it ignores the parameters, resolves the CardUserApi from the scope and wraps it in a
 * CardUserRepoImpl.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.cardUser.CardUserApi;
import at.calnoren.mpccore.repo.cardUser.CardUserRepoImpl;
import kotlin.jvm.functions.Function2;

public final class CardUserRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) o;
        CardUserApi api = (CardUserApi) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(CardUserApi.class), null, null);
        return new CardUserRepoImpl(api);
    }
}
