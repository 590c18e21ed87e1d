/*
 * Dispatches on kind to one of three unrelated actions on its argument: 0 renders a Gs1Element as
 * its string, 1 loads a module built with KoinRemoteModuleFunction(1) plus
 * RemoteModules.remoteModule into a KoinApplication, and 2 appends language, timestamp and version
 * headers to a HeadersBuilder. Any other kind does nothing.
 */
package at.calnoren.mpccore.barcode.gs1

import at.calnoren.mpccore.local.database.schema.KoinRemoteModuleFunction
import at.calnoren.mpccore.remote.di.RemoteModules
import at.calnoren.mpccore.remote.httpclient.ConfigServiceLocator
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.koin.core.KoinApplication
import org.koin.dsl.module

class Gs1LambdaFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        // Each branch casts the argument to the type its kind expects, so a mismatched argument
        // throws ClassCastException.
        when (kind) {
            0 -> {
                return (p as Gs1Element).toString()
            }

            1 -> {
                (p as KoinApplication).modules(listOf(module {
                    KoinRemoteModuleFunction(1).invoke(this)
                }, RemoteModules.remoteModule))
            }

            2 -> {
                (p as HeadersBuilder).apply {
                    append(HttpHeaders.AcceptLanguage, ConfigServiceLocator.configLazy.locale)
                    val requestTimestamp = Clock.System.now()
                    // Timestamp is sent with millisecond precision
                    append(
                        "MPCCore-Timestamp",
                        Instant.fromEpochMilliseconds(requestTimestamp.toEpochMilliseconds()).toString()
                    )
                    append("MPCCore-Version", "1.15.1")
                }
            }
        }
        // Kinds 1 and 2 and unknown kinds all return Unit.
        return Unit
    }
}
