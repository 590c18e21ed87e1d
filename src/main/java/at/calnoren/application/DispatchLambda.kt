/*
 * Runs one of three callback bodies chosen by id: 0 passes a throwable on and returns Unit, 1
 * builds SecurityExtensionDescriptionQueries from a mapper, and any other id returns a string.
 */
package at.calnoren.application

import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionQueries

/**
 * Shared function body for several callbacks; [id] selects which one runs.
 */
class DispatchLambda(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                val e = obj as Throwable
                com.google.firebase.perf.logging.b.e(e)
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val mapper = obj as Function1<Any?, Any?>
                SecurityExtensionDescriptionQueries.create(mapper)
            }
            else -> {
                // Any id other than 0 or 1 lands here, so an unexpected id fails with
                // ClassCastException.
                val it = obj as io.ktor.client.plugins.contentnegotiation.a.a
                it.a.toString()
            }
        }
    }
}
