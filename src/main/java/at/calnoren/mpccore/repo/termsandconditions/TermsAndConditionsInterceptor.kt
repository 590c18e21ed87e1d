/*
 * Before every refreshed request except terms-accept, mobile-client and login calls, makes the
 * gate send any pending terms acceptance with interceptors skipped.
 */
package at.calnoren.mpccore.repo.termsandconditions

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import kotlinx.coroutines.sync.Mutex

class TermsAndConditionsInterceptor(private val gate: TermsAndConditionsGate) :
    RefreshInterceptor {

    override val mutex: Mutex = Mutex()

    override suspend fun refresh(link: String) {
        // Excluding the accept link keeps the gate's own request from triggering this check again.
        if (
            !link.contains("/v1/termsandconditions/accept") &&
            !link.contains("/v1/mobileclients") &&
            !link.contains("/v1/authentication/login")
        ) {
            gate.acceptTermsIfNeeded(true)
        }
    }
}
