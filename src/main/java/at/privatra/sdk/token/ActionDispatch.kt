/*
 * Runs one of five actions chosen by kind, casting target and cause to the types that action
 * expects, so a mismatched pair fails with ClassCastException.
 */
package at.privatra.sdk.token

import at.calnoren.gui.activity.home.item.HomeItem
import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.mpccore.local.database.schema.ConfigurationsQueries
import at.calnoren.mpccore.local.database.schema.MobileClientQueries
import at.calnoren.mpccore.local.database.schema.MobileClientTbl
import kotlinx.coroutines.v0

internal class ActionDispatch constructor(
    val target: Any?,
    val kind: Int
): ((Any?) -> Any) {
    override fun invoke(cause: Any?): Any {
        return when (kind) {
            0 -> {
                val detail = target as BCTokenManager.BCTokenResultCallback
                detail.onError(cause as BCTokenException)
            }
            1 -> {
                val holder = target as ItemDetailFragment
                val value = cause as HomeItem?
                holder.itemAdapter.setNetworkState(value!!)
                Unit
            }
            2 -> {
                val cursor = cause as app.cash.sqldelight.db.c
                ConfigurationsQueries.mapRow(target as kotlin.jvm.functions.p, cursor)
            }
            3 -> {
                val statement = cause as app.cash.sqldelight.db.e
                MobileClientQueries.bindMobileClientInsert(target as MobileClientTbl, statement)
            }
            else -> {
                // Every kind other than 0 to 3, negatives included, ends up here.
                val job = target as v0
                // This cast only checks that cause is a Throwable or null; the value itself is
                // never used.
                cause as Throwable?
                job.dispose()
                Unit
            }
        }
    }
}
