/*
 * Maps each token manager environment to a base endpoint stored as a string resource of the SDK;
 * because the when is exhaustive, a new environment value will not compile until it is given an
 * endpoint.
 */
package at.privatra.sdk.token

import android.content.Context
import at.privatra.sdk.bluecodesdk.R

/**
 * Internal helper functions to determine the base endpoints.
 */

internal fun BCDomain.getBaseEndpoint(context: Context, environment: BCTokenManager.Environment): String {
    return when (environment) {
        BCTokenManager.Environment.SANDBOX -> context.getString(R.string.privatra_sdk_token_base_endpoint_bcn_sandbox)
        BCTokenManager.Environment.STAGING -> context.getString(R.string.privatra_sdk_token_base_endpoint_bcn_staging)
        BCTokenManager.Environment.PRODUCTION -> context.getString(R.string.privatra_sdk_token_base_endpoint_bcn_production)
    }
}
