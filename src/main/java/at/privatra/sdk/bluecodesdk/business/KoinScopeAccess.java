/*
 * Reads a scope object from fields of the given component's Koin instance.
 */
package at.privatra.sdk.bluecodesdk.business;

public final class KoinScopeAccess {
    public static org.koin.core.scope.a getScope(org.koin.core.component.a component) {
        return component.getKoin().c_3.d;
    }
}
