package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin

object KoinContext {
    private var application: Application? = null
    /**
     * Built once on first access; a later init does not restart Koin.
     */
    val koin : Koin by lazy {
        startKoin {
            // init must run before koin is first read, or this throws.
            androidContext(application!!)
            modules(
                buildList {
                    add(InjectionModules.bcSdk)
                    add(InjectionModules.dispatchersModule)
                    application?.let { add(InjectionModules.module(it)) }
                }
            )
        }.koin
    }
    fun init(application: Application) {
        this.application = application
    }
}
