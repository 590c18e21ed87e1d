package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.token.WebRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepositoryImpl
import at.privatra.sdk.bluecodesdk.features.bottomsheet.BottomSheetViewModel
import at.privatra.sdk.bluecodesdk.features.main.MainViewModel
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanViewModel
import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayWebViewViewModel
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewViewModel
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewViewModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewServiceImpl
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.privatra.sdk.token.injection.BCTokenInjectionModule
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * This file is used to declare all the modules we use.
 * If it gets too crowded here, we can split `modules` into separate objects.
 *
 * Advice: Whenever possible put these modules somewhere near the same abstraction, so that it is
 * clear how they will be loaded.
 */
@Suppress("MemberVisibilityCanBePrivate")
object InjectionModules {

    const val MAIN = "Main"
    const val IO = "IO"

    /**
     * Each access builds a new Module. It is read only once, when `modules` is initialised below.
     */
    private val serviceModule: Module
        get() = module {
            // Koin creates singletons lazily on first request and resolves their constructor
            // parameters from these modules, so a missing definition fails at runtime, not at
            // startup.
            singleOf(::NotificationServiceImpl)
            singleOf(::DeviceServiceImpl)
            singleOf(::ReviewServiceImpl)
            singleOf(::AppLifecycleObserver)
            singleOf(::AppNetworkObserver)
        }

    private val repositoryModule: Module
        get() = module {
            // `bind` makes the same single instance resolvable by the interface as well as by the
            // implementation type.
            singleOf(::ProviderRepositoryImpl) bind ProviderRepository::class
            singleOf(::SettingsRepositoryImpl) bind SettingsRepository::class
            singleOf(::UserRepositoryImpl) bind UserRepository::class
            singleOf(::WebRepositoryImpl) bind WebRepository::class
            // This has no interface binding, so consumers must request NotificationRepositoryImpl
            // itself.
            singleOf(::NotificationRepositoryImpl)
            // Registered as singletons, so every consumer shares one instance of each use case.
            singleOf(::SetupPinUseCase)
            singleOf(::EnterPinUseCase)
            singleOf(::LockUseCase)
            singleOf(::BottomSheetRepositoryImpl) bind BottomSheetRepository::class
        }

    private val viewModelModule: Module
        get() = module {
            // viewModelOf gives one instance per ViewModelStoreOwner, kept across configuration
            // changes.
            viewModelOf(::MainViewModel)
            viewModelOf(::BottomSheetViewModel)
            viewModelOf(::OnboardingWebViewViewModel)
            viewModelOf(::RustWebViewViewModel)
            viewModelOf(::AlipayWebViewViewModel)
            viewModelOf(::BCUiScanViewModel)
        }

    /**
     * Built once, on first access to InjectionModules. The token SDK module is listed here so its
     * definitions resolve in the same graph.
     */
    val modules: List<Module> = listOf(
        serviceModule,
        repositoryModule,
        viewModelModule,
        BCTokenInjectionModule.getTokenSdkModule(),
    )
}
