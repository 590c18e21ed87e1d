/*
 * Lets one Function1 class stand in for four one-argument bodies chosen by the constructor tag.
 * Tags 0 to 2 have their own branches, and any other tag, negative ones included, falls to the
 * ClientPluginBuilder branch. Each branch casts its argument unchecked, so passing the wrong type
 * throws ClassCastException.
 */
package at.calnoren.gui.activity.home.item

import at.calnoren.mpccore.local.database.schema.LogQueries
import at.calnoren.mpccore.remote.serializer.InstantWithBaseOffsetSerializer
import io.ktor.client.plugins.a1
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.h0
import kotlinx.datetime.d
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

// One function object shared by several lambdas; the tag selects which body runs.
class ItemLambdaDispatcher(private val tag: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        return when (tag) {
            0 -> {
                val it = param as ItemDataSource
                it.endReached
            }
            1 -> {
                val it = param as Function1<Any?, Any?>
                LogQueries.notifyDeleteLogs(it)
            }
            2 -> {
                val p = param as JsonBuilder
                p.c = true
                // Assigning the module replaces any module the builder already had, leaving
                // InstantWithBaseOffsetSerializer as the contextual serializer for d.
                p.serializersModule = SerializersModule {
                    contextual(d::class, InstantWithBaseOffsetSerializer)
                }
                Unit
            }
            else -> {
                val builder = param as ClientPluginBuilder<*>
                builder.on(a1.a, h0.a(builder, null))
                Unit
            }
        }
    }
}
