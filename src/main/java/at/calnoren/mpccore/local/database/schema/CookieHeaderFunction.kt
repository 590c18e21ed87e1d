/*
 * Wraps two unrelated operations behind one Function1, chosen by a mode fixed at construction.
 * Mode 0 binds the held ConfigurationsTbl into the SqlPreparedStatement passed to invoke, and mode
 * 1 renders a HeaderValueParam as name=value text using the held HeaderValueEncoding. The target
 * field's type follows the mode, and invoke casts both it and its argument unchecked, so a
 * mismatched argument throws ClassCastException.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.db.SqlPreparedStatement
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.http.encodeURLParameter
import io.ktor.http.escapeIfNeeded
import io.ktor.http.quote

class CookieHeaderFunction private constructor(
    val mode: Int,
    val target: Any,
) : Function1<Any?, Any?> {

    constructor(target: ConfigurationsTbl) : this(
        mode = 0,
        target = target,
    )

    // Only the encoding is kept; the header itself is not needed to render a parameter.
    @Suppress("UNUSED_PARAMETER")
    constructor(header: HttpAuthHeader.Parameterized, cookieEncoding: HeaderValueEncoding) : this(
        mode = 1,
        target = cookieEncoding,
    )

    operator override fun invoke(p1: Any?): Any? {
        // Only 0 and 1 can occur because the primary constructor is private, so every non-zero
        // mode renders a parameter.
        when (mode) {
            0 -> return ConfigurationsQueries.bindConfigurationsTbl(
                this.target as ConfigurationsTbl,
                p1 as SqlPreparedStatement,
            )
            else -> {
                // This local shadows the Int field, so the inner when below switches on the
                // encoding and not on the mode.
                val mode: HeaderValueEncoding = this.target as HeaderValueEncoding
                val param = p1 as HeaderValueParam
                return buildString {
                    append(param.name)
                    append('=')
                    append(
                        when (mode) {
                            HeaderValueEncoding.QUOTED_WHEN_REQUIRED -> param.value.escapeIfNeeded()
                            HeaderValueEncoding.QUOTED_ALWAYS -> param.value.quote()
                            // For a value "a b", URI_ENCODE yields name=a%20b because spaceToPlus
                            // is false, while QUOTED_ALWAYS yields name="a b".
                            HeaderValueEncoding.URI_ENCODE -> param.value.encodeURLParameter(spaceToPlus = false)
                        }
                    )
                }
            }
        }
    }
}
