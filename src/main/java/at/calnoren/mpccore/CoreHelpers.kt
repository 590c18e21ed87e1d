/*
 * Static helpers used across the core library: a process-wide application context slot, a null
 * guard for provider results, a wrapper that builds a Ktor client plugin, an
 * executor-to-dispatcher adapter, and a builder for serialization errors about missing fields. The
 * class itself only stores `kind`, and all behaviour lives in the companion. Reading
 * `applicationContext` before it has been assigned throws `UninitializedPropertyAccessException`.
 */
package at.calnoren.mpccore

import android.content.Context
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Провайдер значения по виду [kind] и набор общих статических функций.
 */
class CoreHelpers(private val kind: Int) {

    companion object {
        /** Set by LocalInitializer at start-up. */
        lateinit var applicationContext: Context
        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun createPlugin(
            key: String,
            createConfiguration: () -> Any,
            body: ClientPluginBuilder<Any>.() -> Unit
        ): ClientPlugin<Any> = createClientPlugin(key, createConfiguration, body)

        /**
         * An executor that came from a dispatcher hands back that dispatcher; any other executor
         * is wrapped in a new one.
         */
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        fun throwMissingFields(descriptor: SerialDescriptor, seen: Int, mask: Int) {
            val missingFields = ArrayList<String>()
            // A bit that is set in `mask` but clear in `seen` marks a required field that never
            // arrived. For example, seen=0b101 and mask=0b111 give missing=0b010, which names only
            // element 1.
            val missing = seen.inv() and mask
            var i = 0
            var bits = missing
            // Bit i maps to descriptor element i, and only 32 bits are scanned, so one call covers
            // elements 0 to 31.
            while (i < 32) {
                if (bits and 1 != 0) missingFields.add(descriptor.getElementName(i))
                bits = bits ushr 1
                i++
            }
            val serialName = descriptor.serialName
            // The message wording depends on whether exactly one name was collected.
            throw MissingFieldException(
                missingFields,
                if (missingFields.size == 1)
                    "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
                else
                    "Fields $missingFields are required for type with serial name '$serialName', but they were missing",
                null
            )
        }
    }
}
