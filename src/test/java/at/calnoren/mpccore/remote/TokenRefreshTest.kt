package at.calnoren.mpccore.remote

import android.app.Application
import androidx.startup.AppInitializer
import org.robolectric.RuntimeEnvironment
import at.calnoren.mpccore.local.LocalInitializer
import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.models.MPCEnvironment
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.di.RepoConfigHolder
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCLogLevel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Backend

/**
 * Access tokens run out: one that the app sees expiring is refreshed before the call, one that only the
 * backend sees expired is answered 401, and the app refreshes it and repeats the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshTest {
    private val backend = Backend.start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun expiringTokensAreRefreshed() = runBlocking {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(LocalInitializer::class.java)
        // as MobilePocketApplication.initMpcCore does, with the backend's URL as the environment setting
        val remote = RemoteConfig(RemoteConfig.Builder("1.0", "MOBILE_POCKET", "MOBILE_POCKET").apply {
            environment = MPCEnvironment.getEnvironmentByUrl(backend.baseUrl)
        })
        val config = RepoConfig(RepoConfig.Builder(remote, LocalConfig(), MPCLogLevel.NONE))
        RepoConfigHolder.config = config
        RepoKoinComponent.mpcRepo.value.initialize(config)

        backend.accessTokenLifetimeSeconds = 5 // within the app's 10 s margin
        RepoKoinComponent.authenticationRepo.value.requestForgotPassword(LoginCredentials.AnonymousCredentials())
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        assertTrue("POST /v1/authentication/updateAccessToken 200" in backend.calls)
        assertTrue(backend.calls.none { it.endsWith(" 401") })

        backend.accessTokenLifetimeSeconds = 3600
        backend.users.values.single().cardUser = JsonObject(mapOf("firstName" to JsonPrimitive("Anna")))
        RepoKoinComponent.cardUserRepo.value.loadCardUser()
        backend.clockOffsetSeconds = 3660
        backend.calls.clear()
        assertEquals("Anna", RepoKoinComponent.cardUserRepo.value.loadCardUser().firstName)
        assertEquals(listOf("GET /v1/cardUser 401", "POST /v1/authentication/updateAccessToken 200", "GET /v1/cardUser 200"),
            backend.calls.filter { "/cardUser" in it || "updateAccessToken" in it })
    }
}
