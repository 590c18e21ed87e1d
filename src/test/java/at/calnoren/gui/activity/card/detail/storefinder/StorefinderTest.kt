/*
 * Opens the store finder from a card's retailer section and checks that both of the retailer's
 * stores from the stub backend are listed. The fine-location permission is granted through
 * Robolectric's application shadow before the click, so the screen runs with location allowed. The
 * list is awaited until the Graz entry appears, and then both Wien and Graz must be present.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import android.Manifest
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** The stores of a card's retailer, from the card's detail (location allowed, with no fix to be had). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class StorefinderTest {
    @Test
    fun storefinderListsTheRetailersStores() {
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931")) }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "Card retailer detail storefinder" in StartScreen.describe(it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        CardScreens.click(detail, "Card retailer detail storefinder")
        val stores = StartScreen.follow(detail) { it is StorefinderActivity && "Leaf & Page Graz" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(stores), "Leaf & Page Wien" in StartScreen.describe(stores) && "Leaf & Page Graz" in StartScreen.describe(stores))
    }
}
