/*
 * Builds one of several unrelated Koin definitions, chosen by the variant number given at
 * construction. Variant 0 yields a new main-thread coroutine scope, variant 1 yields the default
 * analytics listener, and any other variant yields Unit.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.calnoren.mpanalytics.DefaultAnalyticsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MultiDefinitionLambda(private val variant: Int) : (Scope, ParametersHolder) -> Any? {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        when (variant) {
            0 -> with(p1) {
                with(InjectionModules) {
                    // With a SupervisorJob, a failing child coroutine does not cancel its sibling
                    // coroutines or the scope itself.
                    return CoroutineScope(SupervisorJob() + Dispatchers.Main)
                }
            }
            1 -> with(p1) {
                // The object itself is returned, so every resolution gives the same instance.
                return DefaultAnalyticsListener
            }
            // empty composable lambda body
            else -> return Unit
        }
    }
}
