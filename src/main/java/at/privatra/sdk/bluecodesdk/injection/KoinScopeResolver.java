/*
 * Passes a Koin scope, two strings, parameters and a class straight to one static helper and
 * returns its result.
 */
package at.privatra.sdk.bluecodesdk.injection;

public final class KoinScopeResolver {
    public static kotlin.reflect.c resolveFromScope(org.koin.core.scope.a scope, String str, org.koin.core.parameter.a parameters, String str2, Class cls) {
        return androidx.compose.animation.a.e(scope, str, parameters, str2, cls);
    }
}
