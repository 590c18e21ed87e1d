package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

object KoinContext {
    private var application: Application? = null
    /**
     * Built once on first access; a later init does not restart Koin.
     */
    val koin : Koin by lazy {
        // The SDK keeps a container of its own, apart from the host app's global Koin.
        koinApplication {
            // init must run before koin is first read, or this throws.
            androidContext(application!!)
            modules(InjectionModules.modules)
        }.koin
    }
    fun init(application: Application) {
        this.application = application
    }
}
