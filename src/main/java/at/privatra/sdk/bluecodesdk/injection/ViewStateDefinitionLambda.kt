/*
 * Creates view-state and analytics objects for Koin, with the branch chosen by the variant number.
 * Variant 0 builds a ViewStateRepository on the scope registered under "IO"; any other variant
 * builds the analytics repository from a listener and the app preferences.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.calnoren.mpanalytics.AnalyticsListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class ViewStateDefinitionLambda(private val variant: Int) : (Scope, ParametersHolder) -> Any? {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        when (variant) {
            0 -> with(p1) {
                with(InjectionModules) {
                    // The qualifier must match the name of a registered CoroutineScope exactly,
                    // because a lookup by type alone cannot tell several scopes apart.
                    val io: CoroutineScope = get(named("IO"))
                    return ViewStateRepository(io)
                }
            }
            else -> with(p1) {
                // The listener is resolved by its interface type, so whatever implementation is
                // bound to AnalyticsListener is what gets passed in.
                val analyticsListener: AnalyticsListener = get()
                val appPrefs: at.calnoren.data.storage.AppPreferences = get()
                return at.calnoren.analytics.AnalyticsRepositoryImpl(analyticsListener, appPrefs)
            }
        }
    }
}
