/*
 * Builds the Koin module that registers one BCTokenManager, made by create() the first time it is
 * requested.
 */
package at.privatra.sdk.token.injection

import at.privatra.sdk.token.BCTokenManager
import org.koin.core.module.Module
import org.koin.dsl.module

object BCTokenInjectionModule {

    fun getTokenSdkModule(): Module = module {
        single { BCTokenManager.create() }
    }
}
