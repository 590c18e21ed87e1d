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
import at.calnoren.data.repo.DataRepository
import at.calnoren.mpccore.local.LocalDataSource
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.repo.images.ImagesCache
import at.calnoren.mpccore.repo.images.ImagesRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class VasWebViewDefinition(val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = first as Scope
                val parameters = second as ParametersHolder
                // The Boolean comes from the injection parameters, not the scope. The second
                // argument is needed only for it. Without one, a DefinitionParameterException
                // naming kotlin.Boolean is thrown.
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
            // Needs nothing from the scope, so both arguments are ignored.
            1 -> DataRepository()
            2 -> {
                val scope = first as Scope
                ImagesRepository(
                    scope.get<ImagesApi>(),
                    scope.get<LocalDataSource>(),
                    scope.get<ImagesCache>(),
                    Dispatchers.Default
                )
            }
            else -> {
                // Adds an element to a coroutine context, keeping the continuation interceptor last.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Dropping the element's key first means an existing element with that key is
                // replaced, not duplicated.
                val removed = acc.minusKey(element.key)
                // Nothing else was left, so the element alone is the whole context.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // An interceptor is kept as the outermost right-hand element, where a lookup
                    // reaches it first. If the added element is itself an interceptor, the old one
                    // was removed above. This lookup then finds none, and the new element is
                    // appended last anyway.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            // Only the interceptor remained besides the new element.
                            CombinedContext(element, interceptor)
                        } else {
                            // Example: [Job, Dispatcher] plus Name gives [[Job, Name],
                            // Dispatcher].
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
        }
    }
}
