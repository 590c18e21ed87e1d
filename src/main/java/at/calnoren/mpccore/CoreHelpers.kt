package at.calnoren.mpccore

import android.content.Context
import com.dynatrace.agent.b
import com.dynatrace.android.agent.mixed.h
import com.dynatrace.android.agent.mixed.i
import com.google.android.gms.internal.measurement.wc
import com.google.android.gms.internal.measurement.xb
import com.google.android.gms.internal.measurement.xc
import com.google.android.gms.measurement.internal.b1
import com.google.android.gms.measurement.internal.d0
import io.ktor.client.plugins.api.c
import java.util.concurrent.Executor
import kotlin.jvm.functions.l
import kotlinx.coroutines.a0
import kotlinx.coroutines.e1
import kotlinx.coroutines.s0
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.e

/**
 * Провайдер значения по виду [kind] и набор общих статических функций.
 */
class CoreHelpers(private val kind: Int) : d0 {

    /**
     * The three arguments are ignored, so this constructor always yields kind 2.
     */
    constructor(dynatrace: b, agentContext: h, info: i) : this(2)

    /**
     * Kind 4 reads from wc; every other kind, including 2 and 5, takes the xb branch.
     */
    override fun a(): Any? = when (kind) {
        4    -> (wc.b.a.a as xc).a()
        else -> {
            b1.a_4
            xb.b.get().x()
        }
    }

    companion object {
        var appContext: Context? = null

        @JvmField val booleanProvider = CoreHelpers(4)
        @JvmField val objectProvider  = CoreHelpers(5)

        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun createPlugin(
            key: String,
            createConfiguration: kotlin.jvm.functions.Function0<Any>,
            body: l<Any>
        ): c<Any> = c(key, createConfiguration, body)

        /**
         * An executor that is an s0 hands back its own a if that is non-null; any other executor
         * is wrapped in a new e1.
         */
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): a0 {
            val s = executor as? s0
            return s?.a ?: e1(executor)
        }

        /**
         * Bit i of mask marks element i as required and bit i of seen marks it as read. For
         * example, mask 0b1011 and seen 0b0001 give missing 0b1010, so elements 1 and 3 are
         * reported. This always throws.
         */
        @JvmStatic
        fun throwMissingFields(descriptor: e, seen: Int, mask: Int) {
            val missingFields = ArrayList<String>()
            val missing = seen.inv() and mask
            var i = 0
            var bits = missing
            while (i < 32) {
                if (bits and 1 != 0) missingFields.add(descriptor.e(i))
                bits = bits ushr 1
                i++
            }
            val serialName = descriptor.h()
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
