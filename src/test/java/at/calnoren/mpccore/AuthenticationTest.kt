package at.calnoren.mpccore

import android.app.Application
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.di.repoKoinApp
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.Backend

/** The core's sessions: mobile client, login and registration, tokens, error bodies (token refresh: remote/TokenRefreshTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationTest {
    private lateinit var backend: Backend
    private val auth get() = RepoKoinComponent.authenticationRepo.value

    @After
    fun tearDown() = CoreTestSupport.stop()

    @Before
    fun setUp() {
        backend = CoreTestSupport.start()
    }

    @Test
    fun mobileClientIsRegisteredOnceAndUpdatedWithThePushToken() = runBlocking {
        val clients = repoKoinApp.koin.get<MPCMobileClientStore>()
        val id = clients.getOrCreateMobileClientId()
        assertEquals(id, clients.getOrCreateMobileClientId())
        assertEquals("MOBILE_POCKET", backend.mobileClients.getValue(id).data["appType"].toString().trim('"'))

        auth.clearAccessToken("push-1")
        assertTrue(CoreTestSupport.waitFor { backend.mobileClients.getValue(id).data["pushToken"]?.toString() == "\"push-1\"" })
    }

    @Test
    fun registerLoginChangeAndForgotPasswordLoginTokenAndDeleteAccount() = runBlocking {
        CoreTestSupport.signIn()
        auth.updateCredentials("reader1", "secret1")
        assertTrue(auth.isLoggedIn())

        // a new installation logs in with the account
        RepoKoinComponent.mpcRepo.value.reset()
        assertFalse(auth.isLoggedIn())
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        auth.requestForgotPassword(LoginCredentials.PasswordCredentials("reader1", "secret1"))
        assertTrue(auth.isLoggedIn())

        auth.updateTokens("secret1", "secret2")
        auth.getPersistedAccessToken("reader1")
        val user = backend.users.values.single { it.username == "reader1" }
        assertEquals(1, user.passwordResetRequests)
        assertTrue(auth.saveRefreshToken("MOBILE_POCKET").loginToken in backend.loginTokens)

        auth.deleteAccount()
        assertTrue(user.deleted)
        assertFalse(auth.isLoggedIn())
    }

    @Test
    fun errorBodyBecomesTheHubsError() = runBlocking {
        CoreTestSupport.signIn()
        val error = try {
            auth.requestForgotPassword(LoginCredentials.PasswordCredentials("nobody", "wrong1"))
            null
        } catch (e: MPCException) {
            e.error
        }
        assertTrue(error is MPCError.UsernameOrPasswordInvalid)
        assertEquals(511, (error as MPCError.HubError).errorCode)
    }
}
