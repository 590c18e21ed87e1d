/*
 * Fetches legal information over HTTP, stores it in the token session and reports it through
 * result callbacks. The companion keeps one repository: create must run before getInstance. The
 * constructor starts a sync at once and repeats it whenever the app returns to the foreground.
 * syncLegal picks a source: with a custom provider it fetches that provider's URL. Otherwise it
 * asks the token manager for the SDK host config, and falls back to the default provider when the
 * host is missing, the request fails or the config does not parse. Both fetch tasks run fetchLegal
 * on the background executor and save the result to the session before returning it.
 */
package at.privatra.sdk.token

import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.network.BCRestHttpRequestException
import at.privatra.sdk.network.BCRestRequest
import at.privatra.sdk.network.BCRestRequestMethod
import at.privatra.sdk.network.BCRestTemplate
import at.privatra.sdk.token.libraries.com.sjl.util.Lib__Foreground

class BCLegalRepository(
    private val customProvider: BCCustomLegalProvider?,
    private val session: BCTokenSession,
    private val environment: BCTokenManager.Environment,
    private val tokenManager: BCTokenManager,
    private val sdkHost: String?
) {

    companion object {

        /**
         * Set once by create and never cleared, so the first repository's arguments stay in effect
         * for the process.
         */
        private var instance: BCLegalRepository? = null

        fun create(
            customProvider: BCCustomLegalProvider?,
            session: BCTokenSession,
            environment: BCTokenManager.Environment = BCTokenManager.Environment.PRODUCTION,
            tokenManager: BCTokenManager,
            sdkHost: String?
        ) {
            // Later calls are ignored, even with a different provider, session, environment or
            // host.
            if (instance == null) {
                instance =
                    BCLegalRepository(customProvider, session, environment, tokenManager, sdkHost)
            }
        }

        /**
         * Throws until create has run at least once.
         */
        fun getInstance(): BCLegalRepository =
            instance
                ?: throw Exception("Custom legal provider not set. Call BCTokenManager.setCustomLegalProvider() first.")


        /**
         * Synchronous, and called only inside the background tasks' handleBackground. Any failure
         * is logged with its cause, then rethrown as a plain Exception with a fixed message, so
         * callers never see the original exception.
         */
        @Throws(Exception::class)
        private fun fetchLegal(
            br: BCLegalRepository,
            provider: BCCustomLegalProvider
        ): BCLegal {
            try {
                // The REST environment is looked up by the token environment's name, so PRODUCTION
                // maps to the REST constant also named PRODUCTION, and an unmatched name throws
                // into the catch below. The root URL is the provider's own legal URL.
                val client = BCRestTemplate.Builder.create(
                    BCRestTemplate.Environment.valueOf(br.environment.name)
                ).apply {
                    setRootUrl(provider.legalUrl)
                }
                val response = client.requestSync(BCRestRequest(null, BCRestRequestMethod.GET, null, null))
                val responseBody = response.responseBody
                // Only a 200 with a body counts. A 204, or a 200 with a null body, both throw here
                // and end in the catch below.
                if (response.responseCode != 200 || responseBody == null) {
                    throw BCRestHttpRequestException("Request failed with code ${response.responseCode}.")
                }
                val legal = provider.mapLegalUrlResponse(responseBody)
                // The session is updated before returning, so callers may ignore the returned
                // value, as init does.
                br.session.setLegal(legal)
                return legal
            } catch (e: Exception) {
                BCLog.e("BCLegalRepository", "Failed to sync legal information.", e)
                throw Exception("Failed to get legal information.")
            }
        }

    }

    init {
        // Initial sync. Its result needs no handling because the fetch paths already store it in
        // the session.
        syncLegal(object : BCTokenManager.BCTokenResultCallback<BCLegal> {
            override fun onResult(legal: BCLegal) {
                // Nothing to do here
            }

            override fun onError(error: BCTokenException) {
                BCLog.e("BCLegalRepository", "Failed to sync legal information.")
            }
        })

        // A failure to register loses only the foreground resync. The initial sync above has
        // already started.
        try {
            Lib__Foreground.get().addListener(object : Lib__Foreground.Listener {
                override fun onBecameForeground() {
                    // Each return to the foreground starts a fresh sync through the same source
                    // selection.
                    syncLegal(object : BCTokenManager.BCTokenResultCallback<BCLegal> {
                        override fun onResult(legal: BCLegal) {
                            // Nothing to do here
                        }

                        override fun onError(error: BCTokenException) {
                            BCLog.e("BCLegalRepository", "Failed to sync legal information.")
                        }
                    })
                }

                override fun onBecameBackground() {
                    // Nothing to do here
                }
            })
        } catch (e: Exception) {
            BCLog.e("BCLegalRepository", "Failed to attach foreground listener.")
        }
    }

    // Uses the custom provider if set, else the SDK host config, else the default provider.
    fun syncLegal(callback: BCTokenManager.BCTokenResultCallback<BCLegal>) {
        // A custom provider takes precedence and has no fallback. Its failure goes straight to the
        // callback's error path.
        if (customProvider != null) {
            SyncLegalRequest(callback, this).executeOnExecutor(
                BCBackgroundTask.THREAD_POOL_EXECUTOR
            )
            return
        }

        try {
            // Thrown only to reach the catch below, which falls back to the default provider.
            if (sdkHost.isNullOrBlank()) {
                throw Exception("SDK host is not set.")
            }
            tokenManager.requestSdkHostConfig(
                sdkHost,
                object : BCTokenManager.BCTokenResultCallback<String> {
                    override fun onResult(result: String) {
                        // A config that fails to parse becomes null and is treated like a request
                        // failure.
                        val legal = tryOrNull { BCLegal.fromSdkHostConfigJson(result) }
                        if (legal == null) {
                            SyncLegalFallbackRequest(callback, this@BCLegalRepository).executeOnExecutor(
                                BCBackgroundTask.THREAD_POOL_EXECUTOR
                            )
                        } else {
                            session.setLegal(legal)
                            callback.onResult(legal)
                        }
                    }

                    // Errors from the host config request also fall back, rather than reaching the
                    // caller's callback directly.
                    override fun onError(error: BCTokenException) {
                        BCLog.e(
                            "BCLegalRepository",
                            "Failed to sync legal information.",
                            error
                        )
                        SyncLegalFallbackRequest(callback, this@BCLegalRepository).executeOnExecutor(
                            BCBackgroundTask.THREAD_POOL_EXECUTOR
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // Catches the missing host case and any exception thrown synchronously by
            // requestSdkHostConfig.
            BCLog.e("BCLegalRepository", "Failed to sync legal information.", e)
            SyncLegalFallbackRequest(callback, this).executeOnExecutor(
                BCBackgroundTask.THREAD_POOL_EXECUTOR
            )
        }
    }


    /**
     * Background fetch from the custom provider. It is created only when customProvider is
     * non-null, so the non-null assertion below does not fail.
     */
    private class SyncLegalRequest(
        private val callback: BCTokenManager.BCTokenResultCallback<BCLegal>,
        private val repository: BCLegalRepository
    ) : BCBackgroundTask<Void?, Void, Any>() {

        override fun handleBackground(vararg params: Void?): Any {
            return fetchLegal(repository, repository.customProvider!!)
        }

        /**
         * Only the exception message is logged. The callback is notified through CallbackNotifier
         * without the exception itself.
         */
        override fun handleError(error: Exception) {
            BCLog.e(
                "BCTokenManager - Failed to request " + SyncLegalRequest::class.java.name,
                error.message
            )
            CallbackNotifier.notifyError(callback)
        }

        override fun handleResult(result: Any) {
            // The cast holds because handleBackground returns the BCLegal from fetchLegal.
            callback.onResult(result as BCLegal)
        }

    }

    /**
     * Fallback fetch used when the SDK host path cannot supply legal information. A new default
     * provider is built on each run.
     */
    private class SyncLegalFallbackRequest(
        private val callback: BCTokenManager.BCTokenResultCallback<BCLegal>,
        private val repository: BCLegalRepository
    ) : BCBackgroundTask<Void?, Void, Any>() {

        override fun handleBackground(vararg params: Void?): Any {
            val fallbackLegalProvider = BCDefaultLegalProvider()
            return fetchLegal(repository, fallbackLegalProvider)
        }

        override fun handleError(error: Exception) {
            BCLog.e(
                "BCTokenManager - Failed to request " + SyncLegalFallbackRequest::class.java.name,
                error.message
            )
            CallbackNotifier.notifyError(callback)
        }

        override fun handleResult(result: Any) {
            callback.onResult(result as BCLegal)
        }

    }

}
