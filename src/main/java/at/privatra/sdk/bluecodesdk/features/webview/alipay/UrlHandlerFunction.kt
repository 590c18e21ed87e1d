package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.net.Uri
import android.util.Log
import androidx.datastore.core.CorruptionException
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import com.google.firebase.sessions.h0
import com.google.firebase.sessions.i0

/**
 * Dispatches on kind. Each kind expects its own target and argument types and throws
 * ClassCastException on any others.
 */
class UrlHandlerFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
      when (this.kind) {
         0 -> {
            val target: CommonWebViewClient = this.target as AlipayWebViewClient
            val url = any as String
            return when {
              url.startsWith("privatra://") -> {
                 target.callback?.onClose()
                 true
              }
              url.startsWith("https://render.alipay.com/p/w/ac-fe-adaptor") -> {
                 val uri = tryOrNull { Uri.parse(url) }
                 val paymentCode = uri?.getQueryParameter("ACCodeValue")
                 if (paymentCode != null) {
                    (target.callback as? AlipayWebViewCallback)?.onPayment(paymentCode)
                 }
                 // Consumed even without an ACCodeValue parameter, so the adaptor page itself is
                 // never loaded.
                 true
              }
              url.startsWith("externalbrowser://") -> {
                 // strip the externalbrowser:// prefix and open the rest over https
                 target.callback?.loadExternalBrowser("https://" + url.substring(18))
                 true
              }
              url.startsWith("https://") && Uri.parse(url).host == "play.google.com" -> {
                 target.callback?.loadExternalBrowser(url)
                 true
              }
              // Plain http URLs are consumed and so never loaded.
              url.startsWith("http://") -> true
              else -> false
            }
         }
        1 -> {
            val target = this.target as i0
            val error = any as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error)
            return h0(target.a.a(null), null, null)
        }
        else -> {
            val target = this.target as StringBuilder
            val b = any as Byte
            // Byte 32, a space, becomes "%20" rather than "+".
            if (b.toInt() == 32) {
               target.append("%20")
            } else if (!io.ktor.http.b.a_4.contains(b) && !io.ktor.http.b.d.contains(b)) {
               // percent-encode bytes outside the allowed character sets
               target.append(io.ktor.http.b.g(b))
            } else {
               target.append(b.toInt().toChar())
            }
            return Unit
        }
      }
   }
}
