/*
 * Dispatches to one of three bodies: fetching cards through the token manager, passing a card info
 * screen's error to ErrorHandler, or binding an item info query parameter. Any index other than 0
 * or 1 takes the binding branch, which alone returns a non-Unit value.
 */
package at.privatra.sdk.bluecodesdk.business.token

import app.cash.sqldelight.db.SqlPreparedStatement
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.card.detail.CardInfoActivity
import at.calnoren.mpccore.local.database.schema.ItemInfoQueries
import at.calnoren.webservice.rest.ErrorHandler

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenCardDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (captured as BCWrapper).also { wrapper ->
                    val callback = p1 as BCTokenManager.BCTokenResultCallback
                    wrapper.tokenManager.getCards(callback)
                }
                Unit
            }
            // A null throwable fails at the forced cast before ErrorHandler is reached.
            1 -> {
                (captured as CardInfoActivity).also { activity ->
                    val throwable = p1 as Throwable?
                    ErrorHandler.handle(activity, throwable!!, unnamed.ErrorCallbacks(2))
                }
                Unit
            }
            else -> {
                ItemInfoQueries.bindItemInfoParameter(captured as String, p1 as SqlPreparedStatement)
            }
        }
    }
}
