/*
 * Picks one of four jobs by the variant number behind a two-argument function type. Variant 0
 * builds the VAS web view view model from scope bindings plus one Boolean definition parameter.
 * Variant 1 creates a catalog element repository without reading its arguments, and variant 2
 * builds the images repository on the Default dispatcher. Any other variant adds one element to a
 * coroutine context. The file-level suppression lets the code use members the compiler would
 * otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewViewModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.calnoren.data.repo.CatalogElementRepository
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.repo.images.ImageTransformer
import at.calnoren.mpccore.repo.images.MPCImagesRepoImpl
import kotlinx.coroutines.Dispatchers
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import kotlin.coroutines.CoroutineContext

class VasWebViewDefinition(val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = first as Scope
                val parameters = second as ParametersHolder
                // The constructor arguments are positional, so their order here must match the
                // constructor exactly. The Boolean is the only value taken from the definition
                // parameters rather than the scope. If the caller supplies none, getOrNull yields
                // null and the definition throws DefinitionParameterException with the message "No
                // value found for type 'kotlin.Boolean'".
                VasWebViewViewModel(
                    scope.get<Application>(),
                    scope.get<SettingsRepository>(),
                    scope.get<UiStateRepository>(),
                    scope.get<ProviderRepository>(),
                    scope.get<DeviceService>(),
                    scope.get<BridgeEventHandler>(),
                    scope.get<BCWrapper>(),
                    scope.get<ReviewService>(),
                    scope.get<AppNetworkObserver>(),
                    parameters.getOrNull<Boolean>(Boolean::class)
                        ?: throw DefinitionParameterException(
                            "No value found for type '" + Boolean::class.getFullName() + "'"
                        ),
                    scope.get<NotificationRepository>()
                )
            }
            // Both arguments are ignored, so each call returns a fresh, independent instance.
            1 -> CatalogElementRepository()
            2 -> {
                val scope = first as Scope
                // Dispatchers.Default is passed directly rather than resolved from the scope, so
                // rebinding a dispatcher in Koin does not affect this repository.
                MPCImagesRepoImpl(
                    scope.get<ImagesApi>(),
                    scope.get<MPCLocal>(),
                    scope.get<ImageTransformer>(),
                    Dispatchers.Default
                )
            }
            // Adds an element to a coroutine context, keeping the continuation interceptor last.
            else -> (first as CoroutineContext) + (second as CoroutineContext.Element)
        }
    }
}
