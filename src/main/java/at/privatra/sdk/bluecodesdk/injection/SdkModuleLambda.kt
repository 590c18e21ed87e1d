/*
 * Variant 0 declares the SDK's bindings in a Koin Module; any other variant maps a value through
 * InsuranceTypeQueries. Each declaration pairs a class, an optional qualifier and a definition
 * object whose invoke builds the instance, and marks it as a root-scope singleton. Most definition
 * objects are the variant classes of this package, so one class such as RendererDefinitionLambda
 * can serve several bindings depending on its variant. Koin runs a definition only when its
 * binding is first requested, so the declarations here need not follow the order of their
 * dependencies.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.SharedPreferences

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.token.BCPaymentHandler
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.token.WebRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.calnoren.mpccore.local.database.schema.InsuranceTypeQueries

import kotlinx.coroutines.d0

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.qualifier.StringQualifier

/**
 * Variant 0 fills the SDK's repository module with its singletons,
 * any other variant maps a database row through [InsuranceTypeQueries].
 */
class SdkModuleLambda(@JvmField val variant: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Variant 0 casts its argument to Module and returns Unit. The other branch returns the mapped
     * value, so the Any? result carries meaning only for a non-zero variant.
     */
    override fun invoke(input: Any?): Any? {
        when (this.variant) {
            0 -> {
                val module = input as Module
                // SharedPreferences is declared with no qualifier, so every unqualified request
                // for SharedPreferences in the container gets the file opened by
                // SingleDefinitionLambda2 variant 0.
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SharedPreferences::class, null, SingleDefinitionLambda2(0), Kind.Singleton), module)

                val providerRepositoryCreator = ProviderRepositoryCreator()
                // ProviderRepositoryImpl is declared under its concrete class, and the resulting
                // factory goes through the two wrapping calls together with
                // ProviderRepository::class. The settings, user, web, notification and
                // bottom-sheet repositories below repeat this pattern, and BCWrapper later asks
                // the scope for the interface types.
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ProviderRepositoryImpl::class, null, providerRepositoryCreator, Kind.Singleton), module), null), ProviderRepository::class)

                val settingsRepositoryCreator = SettingsRepositoryCreator()
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SettingsRepositoryImpl::class, null, settingsRepositoryCreator, Kind.Singleton), module), null), SettingsRepository::class)

                // RendererRepository, UiStateRepository, BCPaymentHandler, BCWrapper and
                // ViewStateRepository are declared directly under the type their consumers
                // request, and a variant-0 definition object builds each implementation.
                val rendererDefinitionLambda = RendererDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, RendererRepository::class, null, rendererDefinitionLambda, Kind.Singleton), module)

                // UiStateDefinitionLambda variant 0 needs an AppLifecycleObserver and both
                // qualified scopes, and this module declares no AppLifecycleObserver.
                val uiStateDefinitionLambda = UiStateDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UiStateRepository::class, null, uiStateDefinitionLambda, Kind.Singleton), module)

                val userRepositoryCreator = UserRepositoryCreator()
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, UserRepositoryImpl::class, null, userRepositoryCreator, Kind.Singleton), module), null), UserRepository::class)

                val webRepositoryCreator = WebRepositoryCreator()
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, WebRepositoryImpl::class, null, webRepositoryCreator, Kind.Singleton), module), null), WebRepository::class)

                val notificationRepositoryCreator = NotificationRepositoryCreator()
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, NotificationRepositoryImpl::class, null, notificationRepositoryCreator, Kind.Singleton), module), null), NotificationRepository::class)

                // BCWrapper's definition requests BCPaymentHandler from the container, so the
                // wrapper shares the one handler created for this binding. The handler's
                // definition also needs a BCTokenManager, which this module does not declare.
                val paymentDefinitionLambda = PaymentDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BCPaymentHandler::class, null, paymentDefinitionLambda, Kind.Singleton), module)

                // BCWrapper needs nine scope lookups plus the Android context. LocationService and
                // BCTokenManager are not declared in this module, so Koin throws at first request
                // if no other loaded module provides them.
                val wrapperDefinitionLambda = WrapperDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BCWrapper::class, null, wrapperDefinitionLambda, Kind.Singleton), module)

                // BridgeEventHandler comes from KoinDefinitionFactory variant 0, the only
                // declaration in this module built by that class.
                val bridgeFactory = KoinDefinitionFactory(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BridgeEventHandler::class, null, bridgeFactory, Kind.Singleton), module)

                val setupPinUseCaseCreator = SetupPinUseCaseCreator()
                val setupPinUseCaseFactory = KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SetupPinUseCase::class, null, setupPinUseCaseCreator, Kind.Singleton), module)
                // Unlike the repository declarations, each use-case factory is kept, wrapped in a
                // KoinDefinition with the module and passed on with a null second argument.
                // EnterPinUseCase and LockUseCase repeat the same three steps.
                com.google.firebase.b.b(KoinDefinition(module, setupPinUseCaseFactory), null)
                val enterPinUseCaseCreator = EnterPinUseCaseCreator()
                val enterPinUseCaseFactory = KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, EnterPinUseCase::class, null, enterPinUseCaseCreator, Kind.Singleton), module)
                com.google.firebase.b.b(KoinDefinition(module, enterPinUseCaseFactory), null)
                val lockUseCaseCreator = LockUseCaseCreator()
                val lockUseCaseCreatorFactory = KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, LockUseCase::class, null, lockUseCaseCreator, Kind.Singleton), module)
                com.google.firebase.b.b(KoinDefinition(module, lockUseCaseCreatorFactory), null)

                // The "IO" and "Main" declarations share the class d0 and differ only in their
                // qualifier. These strings must match, including case, the ones requested in
                // PaymentDefinitionLambda, RendererDefinitionLambda, UiStateDefinitionLambda and
                // WrapperDefinitionLambda.
                val singleDefinitionLambda = SingleDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, d0::class, StringQualifier("IO"), singleDefinitionLambda, Kind.Singleton), module)

                val multiDefinitionLambda = MultiDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, d0::class, StringQualifier("Main"), multiDefinitionLambda, Kind.Singleton), module)

                val creator = BottomSheetRepositoryCreator()
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module, KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, BottomSheetRepositoryImpl::class, null, creator, Kind.Singleton), module), null), BottomSheetRepository::class)

                val viewStateDefinitionLambda = ViewStateDefinitionLambda(0)
                KoinRegistration.singleFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ViewStateRepository::class, null, viewStateDefinitionLambda, Kind.Singleton), module)
                // Unit is returned because building a module yields no value.
                return Unit
            }
            else -> {
                // The cast to the SQLDelight type throws ClassCastException for any other
                // argument, and the result of InsuranceTypeQueries.mapInsuranceType is returned
                // unchanged.
                return InsuranceTypeQueries.mapInsuranceType(input as app.cash.sqldelight.db.c)
            }
        }
    }
}
