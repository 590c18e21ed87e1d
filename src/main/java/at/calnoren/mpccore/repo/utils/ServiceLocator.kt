package at.calnoren.mpccore.repo.utils

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.repo.di.repoKoinApp
import at.calnoren.mpccore.repo.images.MPCImagesRepo
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every inject below resolves from the repo Koin application, not from a global Koin context.
 */
object ServiceLocator : KoinComponent {
    override fun getKoin(): Koin {
        return repoKoinApp.koin
    }

    /**
     * Resolved on first read; SYNCHRONIZED makes concurrent first reads share one instance.
     */
    val local : MPCLocal by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val imageRepository : MPCImagesRepo by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
}
