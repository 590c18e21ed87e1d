/*
 * Declares the REST client API. Asynchronous calls report through BCRestTemplateCallback, while
 * synchronous ones return a BCRestResponse or throw BCRestHttpRequestException. Builder.create
 * returns a new BCRestTemplateImpl for a given Context and Environment on each call.
 */
package at.privatra.sdk.core.network;

import android.content.Context;

public interface BCRestTemplate
{
    enum Environment
    {
        PRODUCTION, SANDBOX, STAGING;

        /**
         * SANDBOX and STAGING map to 3; every other value, which here is only PRODUCTION, maps to
         * 9.
         */
        protected final int getLogLevel()
        {
            // production logs less than the test environments
            switch (this)
            {
                case SANDBOX:
                case STAGING:
                    return 3;
                default:
                    return 9;
            }
        }
    }

    interface BCRestTemplateCallback
    {
        void onResult(BCRestResponse response);
        void onError(BCRestHttpRequestException ex);
    }

    void requestSecure(BCRestRequest request, BCRestTemplateCallback responseHandler);
    void request(BCRestRequest request, BCRestTemplateCallback responseHandler);
    BCRestResponse requestSecureSync(BCRestRequest request) throws BCRestHttpRequestException;
    BCRestResponse requestSync(BCRestRequest request) throws BCRestHttpRequestException;
    void cancelRequest(BCRestRequest request);

    void setRootUrl(String rootUrl);
    void setHostToVerify(String hostToVerify);

    class Builder
    {
        /**
         * @param context    the Android context
         * @param env        the environment, e.g. <code>Environment.PRODUCTION</code>
         */
        public static BCRestTemplate create(Context context, Environment env)
        {
            return new BCRestTemplateImpl(context, env);
        }
    }
}
