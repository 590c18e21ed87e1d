/*
 * kind 0 returns a new AppUtils. Any other kind is a fold step over coroutine context elements: it
 * passes non-ThreadContextElement elements through and always returns p1.
 */
package at.calnoren.di

import at.calnoren.utils.AppUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.d0

class ContextElementDefinitions(val kind: Int) : (Any, Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any): Any =
        when (kind) {
            0 -> AppUtils()
            else -> run {
                // Stores each ThreadContextElement with the value it replaced
                val context = p1 as d0
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val threadElement = element as ThreadContextElement<Any?>
                    // updateThreadContext applies the element's value for context.a and returns
                    // the previous value. That value goes into b at slot d, the element goes into
                    // c, and then d advances.
                    val oldValue = threadElement.updateThreadContext(context.a)
                    val index = context.d
                    context.b[index] = oldValue
                    context.d = index + 1
                    context.c[index] = threadElement
                }

                context
            }
        }
}
