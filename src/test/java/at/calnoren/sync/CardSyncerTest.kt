/*
 * Checks the old data layer's card sync. A card is created for a user on the backend owned by
 * StartScreen, and that user's session is written where the old layer keeps it. A synchronous sync
 * must then leave exactly that card in the old card table. The setup order matters: the context,
 * the base URL and the tokens all have to be in place before CardSyncer runs.
 */
package at.calnoren.sync

import at.calnoren.application.StartScreen
import at.calnoren.bssbase.BssBase
import at.calnoren.bssbase.data.AppPreferences
import at.calnoren.bssbase.data.BssBundleSettings
import at.calnoren.bssbase.data.BssDatabase
import at.calnoren.bssbase.data.BssEncryption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.MobileClient
import stubserver.User
import stubserver.createCard
import stubserver.j

/** The old layer's card sync: the server's cards end up in the old card table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class CardSyncerTest {
    @Test
    fun serverCardsAreMergedIntoTheOldDatabase() {
        // The backend that StartScreen, the application class under test, holds.
        val backend = StartScreen.backend
        val client = MobileClient(backend.newId(), j("appType" to "MOBILE_POCKET", "mobileClientSecret" to "MOBILE_POCKET"))
        backend.mobileClients[client.id] = client
        val user = User(backend.newId()).also { backend.users[it.id] = it }
        backend.createCard(user, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711"))
        val (access, refresh) = backend.session(user, client)
        // the old layer's session, as it writes it
        val app = RuntimeEnvironment.getApplication()
        // The old layer reads its context from these statics, so both are set before its
        // preferences, base URL and database are used.
        BssBase.context = app
        BssBundleSettings.setApplicationContext(app)
        BssBundleSettings.setBaseurl(backend.baseUrl)
        // Tokens are encrypted with BssEncryption, as the old layer writes them; commit stores
        // them synchronously before the sync reads them.
        AppPreferences.prefs.edit().putString("BSS_ACCESS_TOKEN", BssEncryption.encrypt(app, access))
            .putString("BSS_REFRESH_TOKEN", BssEncryption.encrypt(app, refresh)).commit()

        CardSyncer.startSyncCardsSync()

        // Only the card created on the backend above may be present, identified by its barcode.
        assertEquals(listOf("4711"), BssDatabase.getInstance().cards.map { it.barcodeNumber })
    }
}
