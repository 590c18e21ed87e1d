/*
 * Bundles unrelated one-argument callbacks behind one Function1, choosing the branch by the id
 * fixed at construction and casting the argument to that branch's type.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import app.cash.sqldelight.db.SqlCursor
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.calnoren.mpccore.local.database.schema.InsuranceQueries
import timber.log.Timber

// Runs one of several callbacks, chosen by id.
class VasCallbackFunction(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            Timber.e(p1 as BCUiError)
            Unit
        }
        1 -> InsuranceQueries.mapHasImageReferences(p1 as SqlCursor)
        else -> {
            // Any id other than 0 or 1 expects a map entry with a String key.
            val entry = p1 as Map.Entry<*, *>
            io.ktor.util.k(com.dynatrace.agent.events.enrichment.i.b(entry.key as String), entry.value)
        }
    }
}
