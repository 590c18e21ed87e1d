/*
 * Runs the core's repositories, taken from RepoKoinComponent, against a backend that
 * CoreTestSupport starts before each test and stops after it. Most tests sign in, act through a
 * repository, and then read the backend's recorded state or its list of calls. The order and
 * number of HTTP calls are therefore part of what is checked.
 */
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

/** The core's sessions: mobile client, login and registration, tokens and their refresh, error bodies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationTest {
    private lateinit var backend: Backend
    /**
     * This is a getter rather than a stored value, so it is read only after setUp has started the
     * core.
     */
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
        // Asking a second time must return the same id and not register another client.
        assertEquals(id, clients.getOrCreateMobileClientId())
        // The stored value is a JSON string whose text keeps its quotes, hence the trim.
        assertEquals("MOBILE_POCKET", backend.mobileClients.getValue(id).data["appType"].toString().trim('"'))

        auth.savePushToken("push-1")
        // The update reaches the backend in the background, so the condition is polled. The
        // expected text includes the JSON quotes.
        assertTrue(CoreTestSupport.waitFor { backend.mobileClients.getValue(id).data["pushToken"]?.toString() == "\"push-1\"" })
    }

    @Test
    fun registerLoginChangeAndForgotPasswordLoginTokenAndDeleteAccount() = runBlocking {
        CoreTestSupport.signIn()
        auth.register("reader1", "secret1")
        assertTrue(auth.isLoggedIn())

        // a new installation logs in with the account
        RepoKoinComponent.mpcRepo.value.reset()
        // After the reset there is no session, so the login below has to create a new one.
        assertFalse(auth.isLoggedIn())
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        auth.login(LoginCredentials.PasswordCredentials("reader1", "secret1"))
        assertTrue(auth.isLoggedIn())

        auth.changePassword("secret1", "secret2")
        auth.requestForgotPassword("reader1")
        val user = backend.users.values.single { it.username == "reader1" }
        assertEquals(1, user.passwordResetRequests)
        // The token the repository returns must be one that the backend issued.
        assertTrue(auth.getLoginToken("MOBILE_POCKET").loginToken in backend.loginTokens)

        auth.deleteAccount()
        assertTrue(user.deleted)
        assertFalse(auth.isLoggedIn())
    }

    @Test
    fun accessTokenNearItsExpiryIsRenewedBeforeTheCall() = runBlocking {
        // Sign-in gets a token that lasts 5 seconds. Tokens issued afterwards last 3600 s, so the
        // renewal itself gets a normal one.
        backend.accessTokenLifetimeSeconds = 5
        CoreTestSupport.signIn()
        backend.accessTokenLifetimeSeconds = 3600
        // Clearing the list leaves only the calls made by the step under test.
        backend.calls.clear()

        RepoKoinComponent.countriesRepo.value.loadCountries()

        // the first call also sends the terms accepted before the login
        assertEquals(listOf("POST /v1/authentication/updateAccessToken", "POST /v1/termsandconditions/accept", "GET /v1/countries"),
            backend.calls.toList())
    }

    @Test
    fun accessTokenThatTheServerRefusesIsRenewedAndTheCallRepeated() = runBlocking {
        CoreTestSupport.signIn()
        // This first call sends the pending terms acceptance, so that request is already gone
        // before the list checked below is recorded.
        RepoKoinComponent.countriesRepo.value.loadCountries()
        // Moving the server's clock 7200 s ahead makes it refuse the current token, which the
        // client still holds as valid.
        backend.clockOffsetSeconds = 7200
        backend.calls.clear()

        assertEquals(3, RepoKoinComponent.countriesRepo.value.loadCountries().size)

        assertEquals(listOf("GET /v1/countries", "POST /v1/authentication/updateAccessToken", "GET /v1/countries"), backend.calls.toList())
    }

    @Test
    fun errorBodyBecomesTheHubsError() = runBlocking {
        CoreTestSupport.signIn()
        val error = try {
            auth.login(LoginCredentials.PasswordCredentials("nobody", "wrong1"))
            null
        } catch (e: MPCException) {
            e.error
        }
        assertTrue(error is MPCError.UsernameOrPasswordInvalid)
        // The body's code 511 is kept on the error, and the same object is also a HubError.
        assertEquals(511, (error as MPCError.HubError).errorCode)
    }
}
