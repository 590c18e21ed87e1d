package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.R as common_R
import at.calnoren.di.appModuleDefinitions
import at.calnoren.di.dataModuleDefinitions
import at.calnoren.di.repositoryModuleDefinitions
import at.calnoren.di.serviceModuleDefinitions
import at.calnoren.di.useCaseModuleDefinitions
import at.calnoren.di.viewModelModuleDefinitions
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.webservice.rest.ErrorDialogRunnable
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenStartupDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Only 0 to 2 have app bodies.
        return when (caseIndex) {
            0 -> {
                (captured as WebRepositoryImpl).also { impl ->
                    @Suppress("UNCHECKED_CAST")
                    val callback = p1 as BCTokenManager.BCTokenResultCallback<String>
                    impl.tokenManager.requestVasPaymentSuccessUrl(callback)
                }
                Unit
            }
            1 -> {
                (captured as MobilePocketApplication).also { application ->
                    val koinApplication = p1 as KoinApplication
                    // The Context is registered before any module, so definitions below can
                    // resolve it.
                    koinApplication.androidContext(application)
                    // Modules are added in three separate calls, but all of them land in the same
                    // KoinApplication.
                    // The same module bodies that MobilePocketApplication starts.
                    koinApplication.modules(
                            listOf(
                                    appModuleDefinitions, dataModuleDefinitions, repositoryModuleDefinitions,
                                    viewModelModuleDefinitions, useCaseModuleDefinitions, serviceModuleDefinitions,
                            ).map { module(moduleDeclaration = it) },
                    )
                }
                Unit
            }
            2 -> {
                (captured as SplashActivity).also { activity ->
                    val removedFromRemote = p1 as Boolean?
                    if (removedFromRemote == true) {
                        // runOnUiThread posts the message to the main thread, whichever thread
                        // invokes this callback.
                        activity.runOnUiThread(
                                ErrorDialogRunnable(
                                        activity, common_R.string.account_removed, unnamed.ErrorCallback(3)
                                )
                        )
                    }
                }
                Unit
            }
            // The last case was the image table's statement binder, which the database library
            // runs itself.
            else -> throw UnsupportedOperationException("no app body for case $caseIndex")
        }
    }
}
