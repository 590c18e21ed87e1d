/*
 * Holds the remote layer's Koin application. It is created once, on the first read of koinApp and
 * under a lock, so concurrent callers share one instance.
 */
package at.calnoren.mpccore.remote.di

import at.calnoren.mpccore.barcode.gs1.Gs1LambdaFunction
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * The remote layer's own Koin application: the HTTP clients and the APIs.
 */
object RemoteKoinContext {
    val koinApp: KoinApplication by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinApplication { Gs1LambdaFunction(1).invoke(this) }
    }
}
