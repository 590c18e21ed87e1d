/*
 * Runs one of three actions, chosen by kind, on an untyped payload: kind 0 makes a
 * CardDetailViewModel navigate to the store finder for its card, kind 1 wraps a
 * SharedCatalogElementActivity in Koin parameters, and any other kind returns a URL's fragment.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import at.calnoren.presentation.navigation.CardStorefinderRequest

class ActionDispatcher(
    private val payload: Any,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The payload must match its kind, or the cast throws ClassCastException.
            with(payload as CardDetailViewModel) {
                navigationRequest.publish(CardStorefinderRequest(this.card!!))
            }
            Unit
        }

        1 -> {
            org.koin.core.parameter.parametersOf(payload as SharedCatalogElementActivity)
        }

        else -> {
            // Part of the URL after '#', or an empty string if there is none
            val urlString = (payload as io.ktor.http.Url).toString()
            // indexOf returns -1 when there is no '#', so this is 0 only then; for "a#b" it is 2,
            // giving "b".
            val fragmentStart = urlString.indexOf('#') + 1
            if (fragmentStart == 0) "" else urlString.substring(fragmentStart)
        }
    }
}
