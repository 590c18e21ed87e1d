/*
 * Implements BCRestTemplate by forwarding every request to one BCRestHttpRequestUtil against the
 * root URL given to setRootUrl, which must be called before any request. The asynchronous variants
 * wrap the call in RunRequestTask on BCBackgroundTask's thread pool and report through the
 * callback, while the sync variants run on the caller's thread. Both paths turn any other
 * exception into BCRestHttpRequestException. The secure flag is true only in the requestSecure
 * variants, and sendJsonBody is false only in requestSyncUseUrlParams.
 */
package at.privatra.sdk.network

import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.core.Logger

class BCRestTemplateImpl(environment: BCRestTemplate.Environment) : BCRestTemplate
{
    // Variables
    private val httpRequestUtil: BCRestHttpRequestUtil
    private var rootUrl: String? = null

    // Holds the outer instance so the background step can reach its private httpRequestUtil; the
    // URL is captured when the task is created.
    private class RunRequestTask(
            private val impl: BCRestTemplateImpl,
            private val request: BCRestRequest,
            private val url: String,
            private val secure: Boolean,
            private val callback: BCRestTemplate.BCRestTemplateCallback)
        : BCBackgroundTask<Void?, Void, BCRestResponse>()
    {
        @Throws(Exception::class)
        override fun handleBackground(vararg params: Void?): BCRestResponse
        {
            // The asynchronous path always sends a JSON body.
            return impl.httpRequestUtil.runRequest(request, url, secure, true)!!
        }


        override fun handleResult(result: BCRestResponse)
        {
            callback.onResult(result)
        }


        /**
         * Callers of the async API therefore only ever receive BCRestHttpRequestException; other
         * exceptions are wrapped with their message.
         */
        override fun handleError(error: Exception)
        {
            BCLog.e("BCRestTemplate", error.message)
            when (error)
            {
                is BCRestHttpRequestException -> callback.onError(error)
                else -> callback.onError(BCRestHttpRequestException(error.message))
            }
        }
    }


    init
    {
        val logger = Logger()
        // The logger takes its level from the environment passed in at construction.
        logger.logLevel = environment.logLevel
        BCLog.setLogger(logger)

        httpRequestUtil = BCRestHttpRequestUtil()
    }


    override fun setRootUrl(rootUrl: String)
    {
        this.rootUrl = rootUrl
    }


    @Throws(BCRestHttpRequestException::class)
    private fun runRequest(request: BCRestRequest, secure: Boolean, sendJsonBody: Boolean): BCRestResponse
    {
        try
        {
            // Copied into a local val so the mutable property can be smart-cast to non-null.
            val url = rootUrl
            if (url != null)
            {
                val response = httpRequestUtil.runRequest(request, url, secure, sendJsonBody)
                if (response != null)
                    return response
            }
            // Reached both when no root URL is set and when the util returns null.
            throw BCRestHttpRequestException("Root url not set.")
        }
        catch (e: Exception)
        {
            // Rethrows BCRestHttpRequestException as is and wraps every other exception, including
            // ones from the util, in a new one with the same message.
            when (e)
            {
                is BCRestHttpRequestException -> throw e
                else -> throw BCRestHttpRequestException(e.message)
            }
        }
    }


    override fun request(request: BCRestRequest, callback: BCRestTemplate.BCRestTemplateCallback)
    {
        // Without a root URL no task is started and the callback is not invoked.
        rootUrl?.let { RunRequestTask(this, request, it, false, callback).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR) }
    }


    @Throws(BCRestHttpRequestException::class)
    override fun requestSync(request: BCRestRequest): BCRestResponse
    {
        return runRequest(request, false, true)
    }

    @Throws(BCRestHttpRequestException::class)
    override fun requestSyncUseUrlParams(request: BCRestRequest): BCRestResponse
    {
        // Same as requestSync, except that false is passed as sendJsonBody.
        return runRequest(request, false, false)
    }


    override fun requestSecure(request: BCRestRequest, callback: BCRestTemplate.BCRestTemplateCallback)
    {
        rootUrl?.let { RunRequestTask(this, request, it,true, callback).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR) }
    }


    @Throws(BCRestHttpRequestException::class)
    override fun requestSecureSync(request: BCRestRequest): BCRestResponse
    {
        return runRequest(request, true, true)
    }


    override fun cancelRequest(request: BCRestRequest)
    {
        httpRequestUtil.cancelRequest(request)
    }
}
