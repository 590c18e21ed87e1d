/*
 * Checks network reachability on its own thread by opening an HTTP connection to a fixed host with
 * a one second connect timeout. If connecting fails, the internet error message is shown. If it
 * succeeds, the server maintenance message is shown and the original error is logged. Both
 * outcomes go through ErrorHandler.showMessage with onError.
 */
package at.calnoren.webservice.rest

import android.app.Activity
import at.calnoren.common.R
import co.touchlab.kermit.Logger
import java.net.HttpURLConnection

class InternetCheckThread(private val activity: Activity?, private val error: Throwable, private val onError: () -> Unit) : Thread() {
    /**
     * Set only after connect() returns, so any exception leaves it false.
     */
    private var connected = false

    override fun run() {
        var connection: HttpURLConnection? = null

        try {

            val url = java.net.URL("http://m.google.com")

            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 1000
            connection.connect()
            connected = true

        } catch (exception: Exception) {
            // The result of the check is reported in the finally block.
        } finally {
         if (!connected) {
          ErrorHandler.showMessage(
           activity?.getString(R.string.bss_common_internet_error_msg), activity, onError)
         } else {
          ErrorHandler.showMessage(
           activity?.getString(R.string.bss_common_server_maintenance_msg),
           activity,
           onError)
          Logger.e(error.toString(), error)
         }
            // Runs in finally, so the connection is disconnected whether or not connecting worked;
            // it stays null if openConnection threw.
            connection?.disconnect()
        }
    }
}
