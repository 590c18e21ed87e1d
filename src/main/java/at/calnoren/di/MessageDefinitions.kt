/*
 * kind 0 builds a MessageService around the first injection parameter. That parameter must be a
 * Fragment or a FragmentActivity; anything else throws IllegalArgumentException. Any other kind
 * returns RemoteDependencies.logsApi.value.
 */
package at.calnoren.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.presentation.message.MessageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageDefinitions(val kind: Int) : (Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any): Any {
        val scope = p1 as Scope
        val parameters = p2 as ParametersHolder
        return when (kind) {
            0 -> {
                // Destructuring reads only the first parameter, and any further parameters are
                // ignored.
                val (context: Any) = parameters
                when (context) {
                    is Fragment -> MessageService(fragment = context)
                    is FragmentActivity -> MessageService(activity = context)
                    else -> throw IllegalArgumentException("MessageService not providable for class ${context::class.java}")
                }
            }
            else -> RemoteDependencies.logsApi.value
        }
    }
}
