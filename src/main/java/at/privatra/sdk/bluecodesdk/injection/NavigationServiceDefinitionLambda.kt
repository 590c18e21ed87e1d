/*
 * Builds a navigation service for the fragment passed as the first injection parameter, wiring in
 * the bottom sheet repository from the current scope.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NavigationServiceDefinitionLambda : (Scope, ParametersHolder) -> Any? {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        with(InjectionModules) {
            // The caller must supply the hosting fragment as the first parameter when requesting
            // this definition.
            val (fragment: Any) = p2
            // Any value that is not a Fragment is rejected, with its runtime class named in the
            // exception message.
            return when (fragment) {
                is Fragment -> NavigationServiceImpl(fragment, p1.get<BottomSheetRepository>())
                else -> throw IllegalArgumentException("NavigationService not providable for class ${fragment::class.java}")
            }
        }
    }
}
