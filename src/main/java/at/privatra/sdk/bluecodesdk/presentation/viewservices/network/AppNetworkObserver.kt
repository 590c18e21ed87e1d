/*
 * Tracks whether a default network exists through a callback registered at construction, which
 * writes into a state flow that starts at false. Callers read it either debounced as a flow or at
 * once as a string label.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

class AppNetworkObserver(context: Context) {
    private val connectionState = MutableStateFlow(false).apply {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                value = true
            }

            override fun onLost(network: Network) {
                value = false
            }
        }

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(callback)
    }

    /**
     * Emits only after 500 ms without change, so a loss followed by reconnection within 300 ms
     * never emits false.
     */
    @FlowPreview
    val isNetworkConnected: Flow<Boolean> = connectionState.debounce(500)

    /**
     * Answers "wifi" for any available default network, whatever its transport, reading the raw
     * value without the debounce.
     */
    fun getNetworkConnectedDto(): String {
        return if (connectionState.value) {
            "wifi"
        } else {
            "offline"
        }
    }
}
