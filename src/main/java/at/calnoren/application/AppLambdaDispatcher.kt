/*
 * Runs one of two callback bodies chosen by the id fixed at construction: id 0 clears the stored
 * advertising id, and id 1 fills a Koin module with location and analytics singletons. Both return
 * Unit, and any other id throws UnsupportedOperationException, so instances must be built with 0
 * or 1.
 */
package at.calnoren.application

import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.mpanalytics.AnalyticsListener
import at.calnoren.mpanalytics.DefaultAnalyticsListener
import at.calnoren.analytics.AnalyticsRepositoryImpl
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.LocationDependencies
import at.calnoren.utils.LocationPermissions
import at.calnoren.utils.location.GmsLocationService
import at.calnoren.utils.location.LocationService2
import co.touchlab.kermit.Logger
import org.koin.core.module.Module

/**
 * Shared function body for several callbacks; [id] selects which one runs.
 */
class AppLambdaDispatcher(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                // This cast only checks the type: a non-Throwable argument throws
                // ClassCastException, and the throwable is not used after it.
                obj as Throwable
                val authenticationRepo: AuthenticationDataSource = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (exception: Exception) {
                    Logger.e(exception) { "AuthenticationRepo could not be initialized" }
                    // If the repository lookup fails, the failure is logged and rethrown wrapped
                    // in MPCError.NotInitialized, so the advertising id is left unchanged.
                    throw MPCException(MPCError.NotInitialized(exception))
                }
                authenticationRepo.saveAdvertisingId("")
                Unit
            }
            1 -> {
                val module = obj as Module
                // Each get() resolves a constructor argument from the same Koin graph when the
                // singleton is first requested.
                module.single<LocationService2> { GmsLocationService(get()) }
                module.single { LocationDependencies(get(), get()) }
                module.single { LocationPermissions() }
                module.single<AnalyticsListener> { DefaultAnalyticsListener }
                module.single<AnalyticsRepository> { AnalyticsRepositoryImpl(get(), get()) }
                Unit
            }
            // 2 was a database row mapper and 3 the HTTP client's bearer-auth plugin body; the
            // database and HTTP libraries run those themselves.
            else -> throw UnsupportedOperationException("no app body for id $id")
        }
    }
}
