/*
 * Holds the bodies of several lambdas in one callable class, where the constructor's selector
 * picks the branch that invoke runs. Each branch casts the untyped argument to the type it needs,
 * so a wrong argument throws at the cast. Selector 0 reads a translation label, 1 fills a Koin
 * module with view-service definitions, 2 and 3 forward to query helpers, and any other value only
 * casts to OkHttpClient.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.injection.LocaleProviderDefinitions
import at.privatra.sdk.bluecodesdk.injection.LocationServiceDefinitions
import at.privatra.sdk.bluecodesdk.injection.ModuleDefinition
import at.privatra.sdk.bluecodesdk.injection.NavigationServiceDefinitionLambda
import at.privatra.sdk.bluecodesdk.injection.PermissionServiceDefinitions
import at.privatra.sdk.bluecodesdk.injection.ScreenProtectionServiceProvider
import at.privatra.sdk.bluecodesdk.injection.StatusBarManagerProvider
import at.privatra.sdk.bluecodesdk.injection.ViewLifecycleDefinitions
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto
import at.calnoren.mpccore.local.database.schema.CardQueries
import at.calnoren.mpccore.local.database.schema.InsuranceTypeQueries
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

// One function object shared by several lambdas; the selector picks which body runs.
class ScanFeatureFunction(val selector: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Returns the close-button label from the DTO; a null or non-DTO argument throws at the
        // cast.
        0 -> (p1 as NativeTranslationDto).bottomSheetCloseButtonLabel
        1 -> {
            // The cast smart-casts p1, so the calls below register into this module.
            p1 as Module
            // Factory definitions build a new instance on each lookup, while single and singleOf
            // build one instance per Koin container and reuse it.
            p1.factory<NavigationService>(definition = NavigationServiceDefinitionLambda())
            p1.factory<StatusBarColorManager>(definition = StatusBarManagerProvider())
            p1.factory<ScreenProtectionService>(definition = ScreenProtectionServiceProvider())
            p1.factory<LocaleProvider>(definition = LocaleProviderDefinitions(0))
            p1.factory<ViewLifecycleObserver>(definition = ViewLifecycleDefinitions(0))
            p1.factory<PermissionService>(definition = PermissionServiceDefinitions(0))
            p1.single<LocationService>(definition = LocationServiceDefinitions(0))
            // bind also registers the implementation under the interface type, so lookups by
            // NotificationService find it.
            p1.singleOf(::NotificationServiceImpl) bind NotificationService::class
            p1.singleOf(::DeviceServiceImpl) bind DeviceService::class
            p1.singleOf(::ReviewServiceImpl) bind ReviewService::class
            // These two are registered only under their own class, with no interface binding.
            p1.singleOf(::AppLifecycleObserver)
            p1.singleOf(::AppNetworkObserver)
            p1.factory<ScreenBrightnessService>(definition = ModuleDefinition(0))
            // Returns Unit instead of the value of the last declaration.
            Unit
        }

        2 -> CardQueries.queryCallback(p1 as app.cash.sqldelight.db.c)

        // The function type is erased at runtime, so this cast only checks for a one-argument
        // function; a wrong parameter type fails later, when it is called.
        3 -> InsuranceTypeQueries.notifyInsertOrReplace(p1 as (String) -> Unit)

        else -> {
            // Any selector other than 0 to 3 lands here: it casts, throws for a non-OkHttpClient
            // argument, and otherwise returns Unit.
            p1 as OkHttpClient
            Unit
        }
    }
}
