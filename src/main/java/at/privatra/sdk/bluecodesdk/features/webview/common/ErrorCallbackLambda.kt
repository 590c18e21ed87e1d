/*
 * Dispatches on id: id 0 ignores the argument and denies a geolocation request for the captured
 * origin, while any other id hands the receiver, the captured value and the argument to
 * CardTypeQueries.bindCardTypeTbl and returns its result.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.webkit.GeolocationPermissions
import at.calnoren.mpccore.local.database.schema.CardTypeQueries
import at.calnoren.mpccore.local.database.schema.CardTypeTbl

class ErrorCallbackLambda(
    private val id: Int,
    private val receiver: Any?,
    private val captured: Any?,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? = when (id) {
        0 -> {
            // The callback is nullable, so a missing one leaves the request unanswered.
            val callback = receiver as GeolocationPermissions.Callback?
            val origin = captured as String?
            // Denies the geolocation request for the origin without remembering the decision.
            callback?.invoke(origin, false, false)
            Unit
        }
        else -> CardTypeQueries.bindCardTypeTbl(
            receiver as CardTypeTbl,
            captured as CardTypeQueries,
            argument as app.cash.sqldelight.db.e,
        )
    }
}
