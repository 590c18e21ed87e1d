package at.privatra.sdk.bluecodesdk.business.token

import app.cash.sqldelight.db.SqlPreparedStatement
import at.privatra.sdk.bluecodesdk.features.scan.ScanFeatureDispatcher
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.injection.TokenModuleDefinitions
import at.calnoren.application.AppLambdaDispatcher
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.R as common_R
import at.calnoren.data.extension.androidContext
import at.calnoren.di.AppModule
import at.calnoren.di.HomeModuleDefinitions
import at.calnoren.di.LocationModuleDefinitions
import at.calnoren.di.ModuleRegistrar
import at.calnoren.gui.activity.home.HomeFeature
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.mpccore.local.database.schema.ImageQueries
import at.calnoren.mpccore.local.database.schema.ImageTbl
import at.calnoren.mpccore.local.database.schema.SqlDelightModuleDefinitions
import at.calnoren.mpccore.repo.di.ViewModelDefinitions
import at.calnoren.mpccore.repo.logs.LogRepository
import at.calnoren.utils.location.LocationService2
import at.calnoren.webservice.rest.ErrorMessageRunnable
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import com.google.android.gms.measurement.internal.f0
import org.koin.core.KoinApplication
import org.koin.dsl.module

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenStartupDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Only 0 to 2 are matched explicitly; any other caseIndex runs the last branch and must
        // capture an ImageTbl.
        return when (caseIndex) {
            0 -> {
                (captured as WebRepositoryImpl).also { impl ->
                    val callback = p1 as BCTokenManager.BCTokenResultCallback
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
                    koinApplication.modules(
                            f0.o(
                                    module {
                                        // single yields one shared instance per KoinApplication.
                                        single<LocationService2>(definition = LocationModuleDefinitions(0))
                                    },
                                    module {
                                        single<HomeFeature.Service>(definition = HomeModuleDefinitions(0))
                                    },
                                    module(moduleDeclaration = ModuleRegistrar(0)),
                                    module(moduleDeclaration = AppModule()),
                                    module(moduleDeclaration = AppLambdaDispatcher(1)),
                                    module {
                                        single<LogRepository>(definition = TokenModuleDefinitions(1))
                                    },
                            ),
                    )
                    koinApplication.modules(
                            f0.o(
                                    module(moduleDeclaration = SqlDelightModuleDefinitions(2)),
                                    module {
                                        // factory builds a new view model on every resolution,
                                        // unlike the singles above.
                                        factory<MPAppSelectionViewModel>(definition = ViewModelDefinitions(1))
                                    },
                            ),
                    )
                    koinApplication.modules(f0.n(module(moduleDeclaration = ScanFeatureDispatcher(1))))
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
                                ErrorMessageRunnable(
                                        activity, common_R.string.account_removed, androidx.sqlite.db.framework.d(2)
                                )
                        )
                    }
                }
                Unit
            }
            else -> {
                // This case returns the binding call's result rather than Unit.
                ImageQueries.bindImage(captured as ImageTbl, p1 as SqlPreparedStatement)
            }
        }
    }
}
