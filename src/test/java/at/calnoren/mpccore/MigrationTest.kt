package at.calnoren.mpccore

import android.app.Application
import android.preference.PreferenceManager
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.repo.bssbasemigration.BssEncryption
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.di.RepoConfigHolder
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCLogLevel
import at.calnoren.mpccore.repo.models.MPCTacStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.MobileClient
import stubserver.User
import stubserver.j

/** The old data layer's session, terms and mobile client move into the core at its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Suppress("DEPRECATION")
class MigrationTest {
    @After
    fun tearDown() = CoreTestSupport.stop()

    @Test
    fun oldSessionTermsAndMobileClientAreImported() = runBlocking {
        val backend = CoreTestSupport.start()
        // the session that the old layer holds
        val client = MobileClient(backend.newId(), j("appType" to "MOBILE_POCKET", "mobileClientSecret" to "MOBILE_POCKET"))
        backend.mobileClients[client.id] = client
        val user = User(backend.newId()).also { backend.users[it.id] = it }
        val (access, refresh) = backend.session(user, client)
        // what the old layer stored beside its base URL: its key, wrapped with the fixed key, and
        // the values encrypted with it
        val app = RuntimeEnvironment.getApplication()
        val key = ByteArray(16) { it.toByte() }
        fun encrypted(value: String) = Base64.encodeToString(Cipher.getInstance("AES").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
            .doFinal(Base64.encodeToString(value.toByteArray(), 0).toByteArray()), 0)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("BSS_BASEURL", backend.baseUrl)
            .putString("BSS_ENCRYPTION_SECRET", BssEncryption.encrypt(app, Base64.encodeToString(key, 0)))
            .putString("BSS_ACCESS_TOKEN", encrypted(access))
            .putString("BSS_REFRESH_TOKEN", encrypted(refresh))
            .putInt("BSS_TAC_STATUS", 1)
            .putString("BSS_TAC_CONTENT", encrypted("""{"termsVersion":"3","privacyVersion":"2","timestamp":"2023-01-02T10:00:00.000+0000"}"""))
            .putString("BSS_LAST_MOBILE_CLIENT", encrypted("""{"id":"${client.id}","appType":"MOBILE_POCKET","appVersion":"1.0",""" +
                """"mobileClientSecret":"MOBILE_POCKET","mobilePlatform":"ANDROID","operatingSystem":"Android 15","deviceType":"phone","locale":"de-AT"}"""))
            .commit()

        val config = RepoConfigHolder.config
        RepoKoinComponent.mpcRepo.value.initialize(RepoConfig(RepoConfig.Builder(config.remoteConfig, LocalConfig(), MPCLogLevel.DEBUG).apply { strictMode = true }))

        assertTrue(RepoKoinComponent.authenticationRepo.value.isLoggedIn())
        assertEquals(MPCTacStatus.ACCEPTED, RepoKoinComponent.termsAndConditionsRepo.value.statusFlow.first())
        backend.calls.clear()
        RepoKoinComponent.countriesRepo.value.loadCountries()
        // no new login or mobile client: the imported client is brought up to date
        assertEquals(listOf("PUT /v1/mobileclients 204", "GET /v1/countries 200"), backend.calls.toList())
        assertEquals("3", RepoKoinComponent.termsAndConditionsRepo.value.getTacContent()!!.termsVersion.toString())
    }
}
