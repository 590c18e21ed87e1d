/*
 * One Function1 class serves three callbacks, chosen by caseId: 0 shows or hides the fragment's
 * refresh spinner, 1 binds the captured string to parameter index 0 of the statement, and any
 * other id registers a JSON converter on a content negotiation config. Each case casts both
 * receiver and argument, so a mismatched pair throws ClassCastException.
 */
package at.calnoren.gui.activity.card.detail.fragments


class ContentDispatchLambda(@JvmField val receiver: Any, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val fragment = this.receiver as CardDetailsFragment
                fragment.binding!!.swipeRefresh.isRefreshing = p1 as Boolean
                return Unit
            }
            1 -> {
                (p1 as app.cash.sqldelight.db.SqlPreparedStatement).bindString(0, this.receiver as String)
                return Unit
            }
            else -> {
                // Registers the JSON converter for its content type; each call adds one more
                // registration.
                val json = this.receiver as kotlinx.serialization.json.Json
                val config = p1 as io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
                config.register(io.ktor.http.ContentType.Application.Json, io.ktor.serialization.kotlinx.KotlinxSerializationConverter(json))
                return Unit
            }
        }
    }
}
