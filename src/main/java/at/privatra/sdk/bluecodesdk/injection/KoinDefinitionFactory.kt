/*
 * Serves as a two-argument factory whose behaviour is chosen by value, casting receiver and
 * argument without checks. Value 0 builds a BridgeEventHandler from a Koin Scope. Value 1 ignores
 * both arguments and returns the current deviceConfig value. Any other value acts as a composable
 * body that takes a Composer and an Int change mask.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import at.calnoren.mpccore.remote.di.RemoteDependencies

class KoinDefinitionFactory(val value: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(receiver: Any?, argument: Any?): Any {
        return when (value) {
            0 -> {
                val scope = receiver as Scope
                // Every constructor parameter is resolved from the scope by type, in order; the
                // two parameters that share a type are told apart only by the "IO" and "Main"
                // qualifiers, so swapping or dropping one resolves the wrong definition. Koin
                // throws if any requested type has no definition.
                BridgeEventHandler(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(qualifier = StringQualifier("IO")),
                    scope.get(qualifier = StringQualifier("Main")),
                    scope.androidContext(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }
            1 -> {
                // Reads value each time the definition is invoked, not once when it is declared.
                RemoteDependencies.deviceConfig.value
            }
            else -> {
                // Empty composable body: only emits the trace markers
                val composer = receiver as Composer
                val changed = argument as Int
                // The body runs unless the low two bits of changed equal 2 and the composer is
                // skipping: changed=2 with skipping true goes to skipToGroupEnd, while changed=0
                // gives 0 != 2 and always runs.
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1020569793,
                            changed,
                            -1,
                            "at.calnoren.widget.single.tiny.ComposableSingletons\$TinyLoadingStateKt.lambda\$1020569793.<anonymous> (TinyLoadingState.kt:34)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps this group's earlier composition in place instead of
                    // re-running the body.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

}
