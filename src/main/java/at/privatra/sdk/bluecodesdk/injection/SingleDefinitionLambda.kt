/*
 * Supplies two Koin singleton definitions, chosen by the variant number. Variant 0 creates a
 * coroutine scope on the IO dispatcher, while every other variant combines two location-related
 * services resolved from the scope into one LocationDependencies object.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.calnoren.data.repo.GeolocationCountryRepository
import at.calnoren.utils.LocationDependencies
import at.calnoren.utils.location.LocationService2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SingleDefinitionLambda(private val variant: Int) : (Scope, ParametersHolder) -> Any? {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        when (variant) {
            0 -> with(p1) {
                with(InjectionModules) {
                    // The SupervisorJob keeps one failed background task from cancelling the other
                    // tasks running in this scope.
                    return CoroutineScope(SupervisorJob() + Dispatchers.IO)
                }
            }
            else -> with(p1) {
                // Both dependencies are resolved by type, so each must already be registered in
                // the container or resolution fails here.
                val location: LocationService2 = get()
                val geolocation: GeolocationCountryRepository = get()
                return LocationDependencies(location, geolocation)
            }
        }
    }
}
