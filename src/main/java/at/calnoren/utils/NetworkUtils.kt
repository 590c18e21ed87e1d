/*
 * All three online checks go through isConnected, which reads the capabilities of the active
 * network. instance is a nullable holder.
 */
package at.calnoren.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device has a network connection that reaches the internet. */
class NetworkUtils {
    fun isOnline(context: Context) = isConnected(context)

    companion object {
        @JvmField
        var instance: NetworkUtils? = null

        fun isOnline(context: Context) = isConnected(context)

        @JvmStatic
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as offline.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            // INTERNET means the network claims internet access; it does not mean that access was
            // validated.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
