package at.calnoren.gui.activity.home

import android.util.Log
import androidx.appcompat.widget.SearchView
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.lifecycle.viewModelScope
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment
import at.calnoren.gui.activity.insurance.detail.ShareDiscoveryShownContinuation
import com.google.android.material.search.SearchBar
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch
import uk.co.samuelwall.materialtaptargetprompt.g

internal class HomeCallbackAdapter(
    private val target: Any
) : SearchView.OnCloseListener,
    g.f,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener {

    @Throws(IOException::class)
    fun sendRequest(request: com.google.android.datatransport.cct.b.a) : com.google.android.datatransport.cct.b.b_2 {
        // Only valid when target is the backend instance; any other target throws
        // ClassCastException here.
        val backend = target as com.google.android.datatransport.cct.b
        val url = request.a
        if (Log.isLoggable("TRuntime.".plus("CctTransportBackend"), Log.INFO)) {
            Log.i("TRuntime.".plus("CctTransportBackend"), java.lang.String.format(
                "Making request to: %s",
                url
            )
            )
        }
        val urlConnection = url.openConnection()
        com.dynatrace.android.callback.a.A(urlConnection)
        val connection = urlConnection as HttpURLConnection
        // 30 s connect timeout; the read timeout comes from the backend instead.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.g_3)
        connection.setDoOutput(true)
        // Redirects are not followed here; 301/302/307 are returned with the Location URL so the
        // caller can decide to resend.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty(
            "User-Agent", String.format("datatransport/%s android/", "3.3.0")
        )
        // The body below is always gzip-compressed, so this header must stay in step with the
        // GZIPOutputStream.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries one.
        val apiKey = request.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream writes its trailer, so the flush below must happen inside
            // these use blocks.
            com.dynatrace.android.callback.a.i(connection).use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOs ->
                    val writer = BufferedWriter(OutputStreamWriter(gzipOs))
                    val dataEncoder: com.google.firebase.encoders.json.d = backend.a_4
                    val payload: Any = request.b
                    val encoderConfig: com.google.firebase.encoders.json.e = dataEncoder.a
                    val jsonWriter = com.google.firebase.encoders.json.f(
                        writer,
                        encoderConfig.a,
                        encoderConfig.b,
                        encoderConfig.c,
                        encoderConfig.d
                    )
                    jsonWriter.g(payload)
                    jsonWriter.i()
                    // Flushes the buffered writer into the gzip stream before it is closed.
                    jsonWriter.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOExceptions, so these catches must
            // stay ahead of the IOException catch or they would be reported as 400.
            com.google.android.datatransport.runtime.logging.a.b("CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e)
            return com.google.android.datatransport.cct.b.b_2(
                500,
                null as URL?,
                0.toLong()
            )
        } catch (e: UnknownHostException) {

            com.google.android.datatransport.runtime.logging.a.b("CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e)
            return com.google.android.datatransport.cct.b.b_2(
                500,
                null as URL?,
                0.toLong()
            )
        } catch (e: EncodingException) {
            com.google.android.datatransport.runtime.logging.a.b("CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e)
            return com.google.android.datatransport.cct.b.b_2(
                400,
                null as URL?,
                0.toLong()
            )
        } catch (e: IOException) {

            com.google.android.datatransport.runtime.logging.a.b("CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e)
            return com.google.android.datatransport.cct.b.b_2(
                400,
                null as URL?,
                0.toLong()
            )
        }
        val responseCode =
            com.dynatrace.android.callback.a.k(connection)
        if (Log.isLoggable("TRuntime.".plus(
                "CctTransportBackend"
            ),
                Log.INFO)
        ) {
            Log.i("TRuntime.".plus("CctTransportBackend"), java.lang.String.format(
                "Status Code: %d",
                responseCode
            )
            )
        }
        com.google.android.datatransport.runtime.logging.a.a("CctTransportBackend",
            "Content-Type: %s",
            com.dynatrace.android.callback.a.e(connection, "Content-Type"))
        com.google.android.datatransport.runtime.logging.a.a("CctTransportBackend",
            "Content-Encoding: %s",
            com.dynatrace.android.callback.a.e(connection, "Content-Encoding"))
        // Only these three redirect codes carry a URL back; all other non-200 codes return just
        // the status.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val url2: URL = URL(com.dynatrace.android.callback.a.e(connection, "Location"))
            return com.google.android.datatransport.cct.b.b_2(
                responseCode,
                url2,
                0.toLong()
            )
        } else if (responseCode != 200) {
            return com.google.android.datatransport.cct.b.b_2(
                responseCode,
                null as URL?,
                0.toLong()
            )
        }
        // Only a 200 response has its body read; the body is gunzipped only when the server says
        // it is gzip.
        return com.dynatrace.android.callback.a.g(connection).use { inputStream ->
            var inputStream2: InputStream = inputStream
            if ("gzip" == com.dynatrace.android.callback.a.e(
                    connection,
                    "Content-Encoding"
                )
            ) {
                inputStream2 = GZIPInputStream(inputStream)
            }
            inputStream2.use { responseStream ->
                val nextRequestWaitMillis =
                    com.google.android.datatransport.cct.internal.e0.a(
                        BufferedReader(InputStreamReader(responseStream))
                    ).a_4
                com.google.android.datatransport.cct.b.b_2(
                    responseCode,
                    null as URL?,
                    nextRequestWaitMillis
                )
            }
        }
    }

    /**
     * Clearing the filter restores the full element list and the toolbar logo when the search
     * closes.
     */
    override fun onClose(): Boolean {
        (target as HomeFragment).cardViewModel.clearFilter()
        target.supportBar?.setIcon(target.mpLogo)
        return false // enable default close behavior
    }

    /**
     * Target must be a SearchBar for this callback.
     */
    override fun onTouchExplorationStateChanged(isEnabled: Boolean) {
        SearchBar.a(target as SearchBar, isEnabled)
    }

    override fun a(prompt: g, state: Int) {
        val fragment = target as InsuranceDetailsFragment
        // Only states 3 and 8 end the tutorial; other prompt states are ignored.
        when (state) {
            3,
            8 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = ShareDiscoveryShownContinuation(viewModel, null))
                // Marks the tutorial shown so it is not offered again.
                viewModel.storage.setTutorialShown()
                fragment.isTutorialShowing = false
            }
        }
    }
}
