/*
 * Checks that CardSync.getSettingsSync settles the card order between the server's client setting
 * and the device store by whichever changed last. First, with no device change, the server's list
 * is copied to the device. Then a device order stamped one minute in the future wins and is
 * written back to the server.
 */
package at.calnoren.data.repo

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import at.calnoren.data.storage.AppDataStoreImpl
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.CoreTestSupport
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The card order: whichever side changed it last wins, the server's list or the one kept on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardSyncTest {
    @After
    fun tearDown() {
        // Stops the Koin context started in the test, since startKoin throws while one is running.
        stopKoin()
    }

    @Test
    fun theNewerCardOrderWins() = runBlocking {
        CoreTestSupport.start()
        CoreTestSupport.signIn()
        val app = RuntimeEnvironment.getApplication()
        val storage = AppDataStoreImpl(PreferenceDataStoreFactory.create { File(app.filesDir, "app.preferences_pb") })
        startKoin { modules(module { single<AppPreferences> { storage } }) }
        val settings = RepoKoinComponent.settingsRepo.value
        // The server's value b, a, is expected to read as b then a: spaces are trimmed and the
        // empty entry after the trailing comma is dropped.
        settings.sendClientSetting("b, a,")

        CardSync.getSettingsSync()
        // With no newer change on the device, the server's order is taken.
        assertEquals(listOf("b", "a"), storage.sortOrder)

        // reordered on the device after the server's last change
        storage.setSortOrder(listOf("a", "b"))
        // A time stamp one minute ahead makes the device order newer than anything the server
        // recorded.
        storage.setCatalogElementSortOrderTimeStamp(System.currentTimeMillis() + 60_000)
        CardSync.getSettingsSync()
        // The device list comes back as the single server setting, joined with commas and no
        // spaces.
        assertEquals("a,b", settings.loadSettings().single().value)
    }
}
