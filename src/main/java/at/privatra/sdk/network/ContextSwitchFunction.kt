/*
 * Runs one of three actions picked by index: 0 returns the network country ISO code or null, 1
 * passes the context as a StorefinderActivity to m.c, and any other index calls openHome on the
 * context as a UrlSchemeActivity. A context of the wrong type makes the cast throw.
 */
package at.privatra.sdk.network

import android.content.Context
import android.telephony.TelephonyManager
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import coil.util.m

class ContextSwitchFunction(private val context: Context, private val index: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // Country of the current mobile network, or null if unknown
                val telephonyManager = context.getSystemService("phone") as TelephonyManager
                val networkCountryIso = telephonyManager.networkCountryIso!!
                // An empty code becomes null, so callers see a single "unknown" value.
                if (networkCountryIso.length <= 0) null else networkCountryIso
            }
            1 -> m.c(arrayOf<Any>(context as StorefinderActivity))
            else -> {
                (context as UrlSchemeActivity).openHome()
                Unit
            }
        }
    }
}
