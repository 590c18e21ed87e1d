/*
 * Works like the dispatcher with two bodies: tag 0 returns an ItemDataSource's networkState, and
 * every other tag registers a ClientPluginBuilder hook and returns Unit.
 */
package at.calnoren.gui.activity.home.item

import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.i
import io.ktor.client.plugins.e0
import io.ktor.client.plugins.f0

// One function object shared by several lambdas; the tag selects which body runs.
class ItemLambdaMapper(private val tag: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        return when (tag) {
            0 -> {
                val it = param as ItemDataSource
                it.networkState
            }
            else -> {
                // Generic type arguments are erased, so only the builder class itself is checked
                // at runtime.
                val builder = param as ClientPluginBuilder<e0>
                builder.on(i.a, f0.b(builder, null))
                Unit
            }
        }
    }
}
