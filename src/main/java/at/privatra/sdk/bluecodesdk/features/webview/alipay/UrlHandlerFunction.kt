/*
 * Decides whether the Alipay web view client handles a URL string itself, reporting to the
 * client's callback. Only kind 0 is supported. The result is true when one of the listed prefixes
 * matches and false otherwise, so the caller knows which URLs were taken.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.net.Uri
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient
import at.privatra.sdk.bluecodesdk.utils.tryOrNull

class UrlHandlerFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
      when (this.kind) {
         0 -> {
            // The target must be an AlipayWebViewClient; only its callback is used.
            val target: CommonWebViewClient = this.target as AlipayWebViewClient
            val url = any as String
            return when {
              url.startsWith("privatra://") -> {
                 target.callback?.onClose()
                 true
              }
              url.startsWith("https://render.alipay.com/p/w/ac-fe-adaptor") -> {
                 val uri = tryOrNull { Uri.parse(url) }
                 // A failed parse or a missing ACCodeValue parameter leaves the code null. The URL
                 // still counts as handled, with no payment reported.
                 val paymentCode = uri?.getQueryParameter("ACCodeValue")
                 if (paymentCode != null) {
                    (target.callback as? AlipayWebViewCallback)?.onPayment(paymentCode)
                 }
                 true
              }
              // The 18 cut off below is exactly the length of this prefix.
              url.startsWith("externalbrowser://") -> {
                 // strip the externalbrowser:// prefix and open the rest over https
                 target.callback?.loadExternalBrowser("https://" + url.substring(18))
                 true
              }
              url.startsWith("https://") && Uri.parse(url).host == "play.google.com" -> {
                 target.callback?.loadExternalBrowser(url)
                 true
              }
              // Plain http URLs are claimed without any action.
              url.startsWith("http://") -> true
              else -> false
            }
         }
        else -> throw IllegalArgumentException("Unknown kind $kind")
      }
   }
}
