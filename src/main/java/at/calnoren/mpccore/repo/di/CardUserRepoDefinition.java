package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.cardUser.CardUserApi;
import at.calnoren.mpccore.repo.cardUser.CardUserRepoImpl;
import kotlin.jvm.functions.Function2;

/**
 * Koin definition building CardUserRepoImpl around the CardUserApi resolved from the scope.
 */
public final class CardUserRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.a scope = (org.koin.core.scope.a) o;
        CardUserApi api = (CardUserApi) scope.a(androidx.compose.animation.a.e(scope,
                "$this$single", (org.koin.core.parameter.a) o1, "it", CardUserApi.class), null, null);
        // Each invocation constructs a new repository instance.
        return new CardUserRepoImpl(api);
    }
}
