/*
 * Dispatches on an Int mode. Modes 0 and 1 pass a string callback to the configurations or
 * mobile-client table emitters, mode 2 configures a JsonBuilder in place and returns Unit, and any
 * other mode returns the last character of a regex match.
 */
package at.calnoren.mpccore.local.database.schema

import at.calnoren.mpccore.remote.serializer.InstantWithBaseOffsetSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class SchemaMapperFunction(val mode: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> return ConfigurationsQueries.emitConfigurationsTables(p1 as (String) -> Unit)
            1 -> return MobileClientQueries.emitMobileClientTables(p1 as (String) -> Unit)
            2 -> {
                val builder = p1 as JsonBuilder
                builder.c = true
                // This assignment replaces any module already on the builder, leaving Instant
                // handled only by InstantWithBaseOffsetSerializer.
                builder.serializersModule = SerializersModule {
                    contextual(kotlinx.datetime.Instant::class, InstantWithBaseOffsetSerializer)
                }
                return Unit
            }
            else -> return (p1 as MatchResult).value.takeLast(1)
        }
    }
}
