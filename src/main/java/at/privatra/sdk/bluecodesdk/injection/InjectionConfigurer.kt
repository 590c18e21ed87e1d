/*
 * Picks one of several unrelated behaviours by the kind fixed at construction, and casts its
 * untyped input to whatever that branch expects, so a mismatched input throws ClassCastException.
 * Kinds 0 and 2 load modules into a KoinApplication, kind 1 forwards a callback to
 * CardTypeQueries, kind 3 registers hooks on a Ktor ClientPluginBuilder, and any other kind tests
 * whether a Char lies in the ASCII range '0' to '9'.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.calnoren.data.extension.androidContext
import at.calnoren.mpccore.local.database.schema.CardTypeQueries
import at.privatra.sdk.bluecodesdk.rust.eventhandler.InvokeDispatcher
import at.calnoren.mpccore.local.di.LocalModules
import com.google.android.gms.measurement.internal.f0
import io.ktor.client.plugins.api.ClientPluginBuilder
import org.koin.core.KoinApplication
import org.koin.core.module.Module

class InjectionConfigurer(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> {
                val koinApplication = input as KoinApplication
                // Binds KoinContext.application as the Android context of this Koin application
                // before InjectionModules.modules is loaded.
                koinApplication.androidContext(KoinContext.application)
                koinApplication.modules(InjectionModules.modules)
                Unit
            }
            // Returns whatever CardTypeQueries.notifyDelete returns for the cast callback, not
            // Unit.
            1 -> CardTypeQueries.notifyDelete(input as (Any?) -> Unit)
            2 -> {
                val koinApplication = input as KoinApplication
                // InvokeDispatcher(1) is applied to a fresh Module to fill it with declarations,
                // and that module is then registered together with LocalModules.localModule.
                val declaration = InvokeDispatcher(1)
                val module = Module(false)
                declaration.invoke(module)
                koinApplication.modules(
                    f0.o(
                        arrayOf(
                            module,
                            LocalModules.localModule
                        )
                    )
                )
                Unit
            }
            3 -> {
                // Registers the plugin's two hook handlers
                val builder = input as ClientPluginBuilder<*>
                builder.on(io.ktor.client.plugins.d.a, io.ktor.client.plugins.e.a(3, null))
                builder.on(io.ktor.client.plugins.b.a, io.ktor.client.plugins.e.b(2, null))
                Unit
            }
            else -> (input as Char) in '0'..'9'
        }
    }

}
