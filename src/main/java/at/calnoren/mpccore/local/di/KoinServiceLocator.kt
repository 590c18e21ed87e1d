/*
 * Resolves MPCLocal once, on first access under a lock, from the Koin instance of
 * KoinApplicationProvider.koinApplication rather than the global context.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.MPCLocal
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object KoinServiceLocator : KoinComponent {
    @JvmField
    val mpcLocal: Lazy<MPCLocal> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MPCLocal>() }

    override fun getKoin(): Koin = KoinApplicationProvider.koinApplication.koin
}
