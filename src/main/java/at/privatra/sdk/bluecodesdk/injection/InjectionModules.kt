/*
 * Builds the Koin dependency graph for the SDK and exposes it as one list of modules. Services and
 * repositories are mostly singletons. Screen-bound services are factories that take the fragment
 * they serve as a parameter. View models are created through Koin's view-model DSL. Two qualified
 * CoroutineScope singletons, IO and MAIN, are shared by every definition that asks for
 * `get(named(IO))` or `get(named(MAIN))`. Definitions are resolved when first requested, so the
 * order of modules in the list does not affect resolution.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.Context
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.token.BCPaymentHandler
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.features.privatra.BCUiPrivatraViewModel
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewViewModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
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

    /**
     * Qualifier names passed to `named()`. The scopes are registered only under these qualifiers,
     * so any consumer must request them with the same constant.
     */
    const val MAIN = "Main"
    const val IO = "IO"

    /**
     * Each module getter builds a fresh Module on every access. `modules` reads each getter once,
     * when the object is initialized.
     */
    private val serviceModule: Module
        get() = module {
            singleOf(::NotificationServiceImpl) bind NotificationService::class
            singleOf(::DeviceServiceImpl) bind DeviceService::class
            singleOf(::ReviewServiceImpl) bind ReviewService::class
            singleOf(::AppLifecycleObserver)
            singleOf(::AppNetworkObserver)
            // Written out instead of `singleOf` because the scope argument needs the IO qualifier,
            // and an unqualified CoroutineScope request would match neither registered scope.
            single { LocationServiceImpl(androidContext(), get(named(IO)), get()) } bind LocationService::class
            singleOf(::ViewLifecycleObserver)
            // Services of a screen take the fragment (or activity) they serve as parameter.
            factory<PermissionService> { (fragment: Fragment?) -> PermissionServiceImpl(fragment, get(), get()) }
            // Invokes the definition object with the current scope and parameters. It then casts
            // the result, so a result that is not a NavigationService fails with
            // ClassCastException when resolved.
            factory { params -> NavigationServiceDefinitionLambda()(this, params) as NavigationService }
            // A provider object stands in as the definition lambda, and the type argument fixes
            // the registered type.
            factory<StatusBarColorManager>(definition = StatusBarManagerProvider())
            factory<ScreenProtectionService>(definition = ScreenProtectionServiceProvider())
            // Destructuring expects a non-null Fragment as the first parameter. Resolving without
            // one fails.
            factory { (fragment: Fragment) -> ScreenBrightnessService(fragment, get()) }
            // `requireActivity()` throws IllegalStateException if the fragment is not attached
            // when the factory runs.
            factory { (fragment: Fragment) -> LocaleProvider(fragment.requireActivity()) }
        }

    private val dispatchersModule: Module
        get() = module {
            // The SupervisorJob keeps a failing child coroutine from cancelling the scope or its
            // siblings. Neither scope is cancelled in this file, so each lives as long as the Koin
            // container.
            single(named(IO)) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single(named(MAIN)) { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
        }

    private val repositoryModule: Module
        get() = module {
            // `bind` also registers the implementation under its interface, so consumers can
            // request either type.
            singleOf(::ProviderRepositoryImpl) bind ProviderRepository::class
            singleOf(::SettingsRepositoryImpl) bind SettingsRepository::class
            singleOf(::UserRepositoryImpl) bind UserRepository::class
            singleOf(::WebRepositoryImpl) bind WebRepository::class
            singleOf(::NotificationRepositoryImpl) bind NotificationRepository::class
            // Use cases are registered only under their concrete types.
            singleOf(::SetupPinUseCase)
            singleOf(::EnterPinUseCase)
            singleOf(::LockUseCase)
            singleOf(::BottomSheetRepositoryImpl) bind BottomSheetRepository::class
            // This is the only unqualified SharedPreferences definition in this file. Any plain
            // `get()` for SharedPreferences resolves to this private file.
            single { androidContext().getSharedPreferences("at.privatra.sdk.ui.BCUiSharedPreferences", Context.MODE_PRIVATE) }
            single<RendererRepository> { RendererRepositoryImpl(get(named(MAIN))) }
            // Arguments are positional. The first is resolved by type, the next two are the IO and
            // MAIN scopes, in that order.
            single<UiStateRepository> { UiStateRepositoryImpl(get(), get(named(IO)), get(named(MAIN))) }
            single { ViewStateRepository(get(named(IO))) }
            single { BCPaymentHandler(get(), get(named(MAIN))) }
            // Each bare `get()` resolves by the declared type of the matching constructor
            // parameter. Reordering the constructor's parameters therefore requires reordering
            // these arguments.
            single { BCWrapper(get(), get(), get(), get(), get(), androidContext(), get(named(MAIN)), get(), get(), get()) }
            // The argument list has 18 entries. Entries 12 and 13 are the IO and MAIN scopes, and
            // entry 14 is the application context.
            single {
                BridgeEventHandler(
                    get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                    get(named(IO)), get(named(MAIN)), androidContext(), get(), get(), get(), get(),
                )
            }
        }

    private val viewModelModule: Module
        get() = module {
            // `viewModelOf` resolves every constructor parameter by type without qualifiers. View
            // models that need a qualified scope are declared explicitly below.
            viewModelOf(::MainViewModel)
            viewModelOf(::BottomSheetViewModel)
            viewModelOf(::OnboardingWebViewViewModel)
            viewModelOf(::RustWebViewViewModel)
            viewModelOf(::AlipayWebViewViewModel)
            viewModelOf(::BCUiScanViewModel)
            // The third argument must be the IO-qualified scope, which is why this is not
            // `viewModelOf`.
            viewModel { BCUiPrivatraViewModel(get(), get(), get(named(IO)), get(), get(), get()) }
            // `openedFromMainVas` comes from the caller's parameters, not from the graph. It is
            // the tenth of eleven constructor arguments.
            viewModel { (openedFromMainVas: Boolean) ->
                VasWebViewViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), openedFromMainVas, get())
            }
        }

    /**
     * Evaluated once, eagerly. Beyond the four local modules, it appends the module supplied by
     * BCTokenInjectionModule.
     */
    val modules: List<Module> = listOf(
        serviceModule,
        repositoryModule,
        viewModelModule,
        dispatchersModule,
        BCTokenInjectionModule.getTokenSdkModule(),
    )
}
