package at.privatra.sdk.network

/**
 * REST client of the token SDK. The secure variants pin the backend's certificates; the sync
 * variants block the caller until the response arrives.
 */
interface BCRestTemplate {

    enum class Environment {
        PRODUCTION, SANDBOX, STAGING;

        /** Production logs only dev output; the test environments log from DEBUG up. */
        internal val logLevel: Int
            get() = if (this == PRODUCTION) 9 else 3
    }

    /**
     * Receives the outcome of the asynchronous request methods on the main thread.
     */
    interface BCRestTemplateCallback {
        fun onResult(response: BCRestResponse)
        fun onError(ex: BCRestHttpRequestException)
    }

    fun request(request: BCRestRequest, callback: BCRestTemplateCallback)

    fun requestSecure(request: BCRestRequest, callback: BCRestTemplateCallback)

    @Throws(BCRestHttpRequestException::class)
    fun requestSync(request: BCRestRequest): BCRestResponse

    @Throws(BCRestHttpRequestException::class)
    fun requestSyncUseUrlParams(request: BCRestRequest): BCRestResponse

    @Throws(BCRestHttpRequestException::class)
    fun requestSecureSync(request: BCRestRequest): BCRestResponse

    fun cancelRequest(request: BCRestRequest)

    fun setRootUrl(rootUrl: String)

    object Builder {
        /** Each call builds a new template. */
        fun create(environment: Environment): BCRestTemplate = BCRestTemplateImpl(environment)
    }
}
