/*
 * Writes settings through the old layer's BssBundleSettings and BundleSettings, then runs
 * StorageMigration into a DataStore-backed AppPreferences bound in Koin. It checks that the last
 * sync time, the need-sync flag and the login type arrive. The store is registered in Koin before
 * either migration step runs, and migrateAll is called before migratePreferences.
 */
package at.calnoren.data.mpccoremigration

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import at.calnoren.bssbase.BssBase
import at.calnoren.bssbase.data.BssBundleSettings
import at.calnoren.bssbase.data.entities.BssLoginType
import at.calnoren.data.BundleSettings
import at.calnoren.data.model.AccountType
import at.calnoren.data.storage.AppDataStoreImpl
import at.calnoren.data.storage.AppPreferences
import java.io.File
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

/** After an update the old layer's preferences move into the app's settings store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageMigrationTest {
    @After
    fun tearDown() {
        // Stops the Koin context started in the test, since startKoin throws while one is running.
        stopKoin()
    }

    @Test
    fun oldPreferencesMoveToAppPreferences() {
        val app = RuntimeEnvironment.getApplication()
        BssBase.context = app
        // the old layer's own writes
        BssBundleSettings.setBaseurl("http://127.0.0.1:1/")
        // Has to come out as AccountType's value of the same name.
        BssBundleSettings.setLoginType(BssLoginType.MP_USERNAME_PASSWORD)
        BundleSettings.setLastSync(1234L)
        // Written under the old key NEED_CARD_SYNC and expected back through isNeedSync.
        BssBundleSettings.setValueBool("NEED_CARD_SYNC", true)
        val storage = AppDataStoreImpl(PreferenceDataStoreFactory.create { File(app.filesDir, "app.preferences_pb") })
        startKoin { modules(module { single<AppPreferences> { storage } }) }

        // The two migration steps run in this order, the store being already bound in Koin.
        StorageMigration.migrateAll()
        StorageMigration.migratePreferences()

        // The 1234 written through BundleSettings comes back unchanged.
        assertEquals(1234L, storage.lastSync)
        assertTrue(storage.isNeedSync)
        assertEquals(AccountType.MP_USERNAME_PASSWORD, storage.loginType)
    }
}
