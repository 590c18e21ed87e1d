/*
 * Hands out the BCTokenManager held by Koin. The lazy resolves it on the first getTokenManager
 * call, and every later call returns that same instance.
 */
package at.privatra.sdk.token.injection

import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.token.BCTokenManager
import org.koin.core.component.inject

object BCTokenDependencyProvider : KoinComponent {

    private val tokenManagerLazy: Lazy<BCTokenManager> = inject()

    fun getTokenManager(): BCTokenManager = tokenManagerLazy.value
}
