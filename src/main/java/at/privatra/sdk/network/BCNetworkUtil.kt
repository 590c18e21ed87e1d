package at.privatra.sdk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Lets callers write context.isNetworkConnected(); this delegates with this context.
 */
fun Context.isNetworkConnected(): Boolean {
  return BCNetworkUtil.isNetworkConnected(this)
}

/**
 * Connectivity and network country of the device.
 */
object BCNetworkUtil {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** A connection slower than 2G speeds (below 150 kbit/s downstream) counts as bad. */
    @JvmStatic
    fun isBadNetwork(context: Context): Boolean =
        capabilities(context)?.let { it.linkDownstreamBandwidthKbps in 1 until 150 } ?: false

    /** ISO code of the mobile network's country, lower-case, or null without one. */
    @JvmStatic
    fun getCountryCode(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkCountryIso?.lowercase()?.takeIf { it.isNotEmpty() }
}
