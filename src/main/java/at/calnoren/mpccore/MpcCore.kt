/*
 * config reads RepoConfigHolder.config on every call instead of caching it, and @JvmStatic lets
 * Java call MpcCore.config() directly.
 */
package at.calnoren.mpccore

import at.calnoren.mpccore.repo.config.MpcConfig
import at.calnoren.mpccore.repo.di.RepoConfigHolder

/**
 * The core's entry point under the name the app uses: the configuration that the app handed to the
 * repo layer at start (RepoConfigHolder).
 */
object MpcCore {
    @JvmStatic
    fun config(): MpcConfig = RepoConfigHolder.config
}
