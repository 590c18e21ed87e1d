/*
 * Supplies a BridgeEventHandler from Koin on demand and resolves it afresh on every invoke,
 * passing the stored qualifier and parameters through unchanged. Nothing is cached here, so
 * repeated calls get whatever the scope's definition returns each time. A null qualifier or null
 * parameters go through to Koin as they are.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.KoinScopeAccess
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BridgeEventHandlerLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> BridgeEventHandler {
    // Scoped components resolve from their own scope, all others through the SDK's lookup.
    override fun invoke(): BridgeEventHandler =
        if (component is KoinScopeComponent) {
            component.scope.get<BridgeEventHandler>(qualifier, parameters)
        } else {
            KoinScopeAccess.getScope(component).get<BridgeEventHandler>(qualifier, parameters)
        }
}
