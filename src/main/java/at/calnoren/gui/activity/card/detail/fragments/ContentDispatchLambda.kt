package at.calnoren.gui.activity.card.detail.fragments

import at.calnoren.mpccore.local.database.schema.ImageQueries

class ContentDispatchLambda(@JvmField val receiver: Any, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val fragment = this.receiver as CardDetailsFragment
                // binding!! throws once the view is gone; this must only run while the fragment's
                // view exists.
                fragment.binding!!.swipeRefresh.isRefreshing = p1 as Boolean
                return Unit
            }
            1 -> {
                return ImageQueries.bindQueryArguments(this.receiver as String, p1 as app.cash.sqldelight.db.e)
            }
            else -> {
                val json = this.receiver as kotlinx.serialization.json.c
                val config = p1 as io.ktor.client.plugins.contentnegotiation.a
                val contentType = io.ktor.http.c.a.a
                val converter = io.ktor.serialization.kotlinx.h(json)
                // Registers the JSON converter together with a matcher for its content type
                val matcher: io.ktor.http.d = if (contentType.d(contentType)) io.ktor.client.plugins.contentnegotiation.f.a_4
                        else com.google.android.gms.internal.auth_api.f(contentType)
                val registration = io.ktor.client.plugins.contentnegotiation.a.a_2(converter, contentType, matcher)
                // Each call appends one more registration; running it twice registers the
                // converter twice.
                config.b_3.add(registration)
                return Unit
            }
        }
    }
}
