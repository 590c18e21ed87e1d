package at.privatra.sdk.network

import android.content.Context

/**
 * Lets callers write context.isNetworkConnected(); this delegates with this context.
 */
fun Context.isNetworkConnected(): Boolean {
  return BCNetworkUtil.isNetworkConnected(this)
}
