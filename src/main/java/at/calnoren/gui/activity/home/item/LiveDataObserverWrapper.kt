/*
 * Adapts a Kotlin function to a LiveData Observer that passes each changed value straight to it.
 * Wrappers compare and hash by the wrapped function, so two wrappers around one function count as
 * the same observer.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper<T : Any>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) {
            return false
        }
        if (other !is FunctionAdapter) {
            return false
        }
        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
