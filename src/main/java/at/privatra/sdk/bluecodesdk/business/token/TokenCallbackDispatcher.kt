/*
 * Picks one of five bodies by caseIndex: a timeline URL request, a card info menu toggle, closing
 * a voucher screen on back press, binding a retailer hints parameter, or adding a response
 * validator to an HTTP client config. Each body casts captured and p1 to its own types, so a
 * mismatch throws ClassCastException.
 */
package at.privatra.sdk.bluecodesdk.business.token

import androidx.activity.OnBackPressedCallback
import app.cash.sqldelight.db.SqlPreparedStatement
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment
import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity
import at.calnoren.mpccore.local.database.schema.RetailerHintsQueries
import at.calnoren.mpccore.remote.httpclient.ExceptionMapper
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.w0

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenCallbackDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (captured as WebRepositoryImpl).also { impl ->
                    val callback = p1 as BCTokenManager.BCTokenResultCallback
                    impl.tokenManager.requestTimelineViewUrl(callback)
                }
                Unit
            }
            // A null p1 throws NullPointerException at the forced cast, while a null menu item is
            // skipped by the safe call.
            1 -> {
                (captured as CardDetailsFragment).also { fragment ->
                    val shouldShowCardInfo = p1 as Boolean?
                    fragment.cardInfosMenuItem?.isVisible = shouldShowCardInfo!!
                }
                Unit
            }
            2 -> {
                (captured as ItemVoucherActivity).also { activity ->
                    val it = p1 as OnBackPressedCallback
                    activity.closeWithAnimation()
                }
                Unit
            }
            3 -> {
                // captured is the String bound into the statement, and the binder's result is
                // returned as it is.
                RetailerHintsQueries.bindRetailerHintsParameter(captured as String, p1 as SqlPreparedStatement)
            }
            else -> {
                val json = captured as kotlinx.serialization.json.c
                val config = p1 as HttpCallValidatorConfig
                // Each run appends one more w0 entry to b that wraps an ExceptionMapper built from
                // the captured json, so running this twice on one config adds two.
                config.b.add(w0(ExceptionMapper(json, null)))
                Unit
            }
        }
    }
}
