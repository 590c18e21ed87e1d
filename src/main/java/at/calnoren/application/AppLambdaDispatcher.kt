package at.calnoren.application

import app.cash.sqldelight.db.SqlCursor
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.mpanalytics.AnalyticsListener
import at.calnoren.mpanalytics.DefaultAnalyticsListener
import at.calnoren.analytics.AnalyticsRepositoryImpl
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.database.schema.InsuranceQueries
import at.calnoren.mpccore.repo.authentication.AuthenticationRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.LocationDependencies
import at.calnoren.utils.LocationPermissions
import co.touchlab.kermit.Logger
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.AuthProvidersKey
import io.ktor.client.plugins.auth.`c$b`
import io.ktor.client.plugins.auth.`c$c`
import io.ktor.util.AttributeKey
import io.ktor.util.collections.ConcurrentMap
import org.koin.core.module.Module

/**
 * Shared function body for several callbacks; [id] selects which one runs.
 */
class AppLambdaDispatcher(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                obj as Throwable
                // Resolving the repository fails if Koin is not started yet. That failure is
                // logged and rethrown as NotInitialized, so the caller never sees the raw
                // exception.
                val authenticationRepo: AuthenticationRepo = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (exception: Exception) {
                    Logger.e(exception) { "AuthenticationRepo could not be initialized" }
                    throw MPCException(MPCError.NotInitialized(exception))
                }
                authenticationRepo.setToken("")
                Unit
            }
            1 -> {
                // Koin builds each singleton lazily, on the first request for it.
                val module = obj as Module
                module.single { LocationDependencies() }
                module.single { LocationPermissions() }
                module.single<AnalyticsListener> { DefaultAnalyticsListener }
                module.single<AnalyticsRepository> { AnalyticsRepositoryImpl(get(), get()) }
                Unit
            }
            2 -> InsuranceQueries.create(obj as SqlCursor)
            else -> {
                val createClientPlugin = obj as ClientPluginBuilder<*>
                // The providers are copied into a list, so later changes to the config do not
                // change the set this client uses.
                val providers = (createClientPlugin.pluginConfig as AuthConfig).providers.toList()
                // The providers are published on the client under AuthProvidersKey so that other
                // code can look them up.
                createClientPlugin.client.attributes.put(AuthProvidersKey, providers)
                // This map starts empty and is shared by both handlers below.
                val providerVersions = ConcurrentMap<AuthProvider, io.ktor.client.plugins.auth.a>(0)
                val providerVersionKey = AttributeKey<Map<AuthProvider, Int>>("ProviderVersionAttributeKey")
                // Both handlers get the same providers, map and key, so each one sees the other's
                // state.
                createClientPlugin.on(
                    io.ktor.client.plugins.api.h,
                    `c$b`(providers, providerVersions, providerVersionKey, null)
                )
                createClientPlugin.on(
                    io.ktor.client.plugins.api.i,
                    `c$c`(createClientPlugin, providers, providerVersions, providerVersionKey, null)
                )
                Unit
            }
        }
    }
}
