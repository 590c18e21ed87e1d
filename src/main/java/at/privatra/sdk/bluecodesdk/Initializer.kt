/*
 * Runs under AndroidX Startup to set up the SDK's Koin context before app code uses it.
 */
package at.privatra.sdk.bluecodesdk

import android.app.Application
import android.content.Context
import at.privatra.sdk.bluecodesdk.injection.KoinContext

/**
 * Initializes the SDK through AndroidX Startup.
 */
class Initializer : androidx.startup.Initializer<Unit> {
    override fun create(context: Context) {
        // The application context is cast to Application, which Koin setup receives here.
        KoinContext.init(context.applicationContext as Application)
    }

    /**
     * An empty list means no other Startup initializer has to run first.
     */
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        return emptyList()
    }
}
