/*
 * Refresh hook that forces a mobile client update, except for paths containing the mobile clients
 * endpoint.
 */
package at.calnoren.mpccore.repo.mobileclients

import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor

import co.touchlab.kermit.Logger

import kotlinx.coroutines.sync.Mutex

class MPCMobileClientInterceptor(private val clientStore: MPCMobileClientStore): RefreshInterceptor {
    override val mutex = Mutex()

    override suspend fun refresh(actualCallPath: String) {
        if (actualCallPath.contains("/v1/mobileclients") || actualCallPath.contains("/v1/mobileclients")) {
            return
        }
        // Any Exception from the update is logged as a warning and swallowed, so refresh does not
        // rethrow it.
        try {
            clientStore.updateMobileClientIfNeeded(true)
        } catch (e: Exception) {
            Logger.w(e) { "Error during updating mobile client" }
        }
    }
}
