/*
 * Sets up an updated install whose old layer still holds a session and checks that
 * MpcCoreMigration carries it into the core. It starts the backend through CoreTestSupport,
 * registers a mobile client and a user, and opens a session for them. It writes the tokens, terms
 * status and last mobile client into the old layer's preferences in that layer's format. After the
 * old state is exported and migrated, the core must be logged in with accepted terms, and its
 * first request must reuse the migrated client and session. Koin is started inside the test and
 * stopped afterwards.
 */
package at.calnoren.data.mpccoremigration

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import at.calnoren.bssbase.BssBase
import at.calnoren.bssbase.data.BssBundleSettings
import at.calnoren.bssbase.data.BssEncryption
import at.calnoren.bssbase.data.export.BssBaseExporter
import at.calnoren.data.storage.AppDataStoreImpl
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.CoreTestSupport
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.MobileClient
import stubserver.User
import stubserver.j
import at.calnoren.bssbase.data.AppPreferences as BssPreferences

/** After an update the old layer's tokens, terms status and mobile client move into the new core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MpcCoreMigrationTest {
    @After
    fun tearDown() {
        // startKoin throws while a context is running, so stopping it here lets the next test
        // start its own.
        stopKoin()
    }

    @Test
    fun oldTokensAndTermsStatusEndUpInTheCore() = runBlocking {
        val backend = CoreTestSupport.start()
        // Added directly to the backend, so the client id written into the old preferences is one
        // the backend knows.
        val client = MobileClient(backend.newId(), j("appType" to "MOBILE_POCKET", "mobileClientSecret" to "MOBILE_POCKET"))
        backend.mobileClients[client.id] = client
        val user = User(backend.newId()).also { backend.users[it.id] = it }
        // Tokens of a session opened on the server side; these are what the old layer would have
        // kept.
        val (access, refresh) = backend.session(user, client)
        // the old layer's writes: its base URL, its values encrypted with its key, the terms status by ordinal
        val app = RuntimeEnvironment.getApplication()
        BssBase.context = app
        BssBundleSettings.setBaseurl(backend.baseUrl)
        // Stores the value encrypted with the old layer's key, the way that layer stores its
        // strings.
        fun put(key: String, value: String) = BssPreferences.prefs.edit().putString(key, BssEncryption.encrypt(app, value)).commit()
        put("BSS_ACCESS_TOKEN", access)
        put("BSS_REFRESH_TOKEN", refresh)
        // The terms status is an unencrypted int holding the enum's ordinal; 1 has to come out as
        // ACCEPTED, as asserted below.
        BssPreferences.prefs.edit().putInt("BSS_TAC_STATUS", 1).commit()
        put("BSS_TAC_CONTENT", """{"termsVersion":"3","privacyVersion":"2","timestamp":"2023-01-02T10:00:00.000+0000"}""")
        // The client id inside this JSON is the one registered above, so the core can update that
        // client on the backend.
        put("BSS_LAST_MOBILE_CLIENT", """{"id":"${client.id}","appType":"MOBILE_POCKET","appVersion":"1.0","mobileClientSecret":"MOBILE_POCKET",""" +
            """"mobilePlatform":"ANDROID","operatingSystem":"Android 15","deviceType":"phone","locale":"de-AT"}""")
        // A DataStore file in the app's files directory backs the new settings store, which is
        // bound in Koin as AppPreferences for the migration to find.
        val storage = AppDataStoreImpl(PreferenceDataStoreFactory.create { File(app.filesDir, "app.preferences_pb") })
        startKoin { modules(module { single<AppPreferences> { storage } }) }

        // as the app's start runs it
        MpcCoreMigration.reset()
        // export gives the old layer's data or null; the !! makes a missing export fail the test
        // here.
        MpcCoreMigration.migrateAccountStatusData(BssBaseExporter.export()!!)
        MpcCoreMigration.storage().migrationSuccessful = true

        assertTrue(RepoKoinComponent.authenticationRepo.value.isLoggedIn())
        assertEquals(MPCTacStatus.ACCEPTED, RepoKoinComponent.termsAndConditionsRepo.value.statusFlow.first())
        // Forgets the requests made so far, so only those caused by loading countries are
        // compared.
        backend.calls.clear()
        RepoKoinComponent.countriesRepo.value.loadCountries()
        // the old session and mobile client are used: no new login
        assertEquals(listOf("PUT /v1/mobileclients", "GET /v1/countries"), backend.calls.toList())
        // The success flag set before the checks is still stored after the core's requests.
        assertTrue(MpcCoreMigration.storage().migrationSuccessful)
    }
}
