/*
 * Opens a card's detail, taps its image, and checks the full-screen image screen: its action bar
 * carries the card type's name and the image view is shown. The detail is awaited until the
 * barcode number 4711 appears, so its content is there before the image area is touched.
 */
package at.calnoren.gui.activity.common

import android.view.ViewGroup
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** A card's image from its detail, full screen under the card's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class ImageDetailTest {
    @Test
    fun cardImageOpensFullScreen() {
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711")) }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "4711" in StartScreen.describe(it) }
        // Clicks the first touchable view inside the image layout, whatever its id, so the
        // layout's order decides what is tapped.
        detail.requireViewById<ViewGroup>(R.id.card_details_image_layout).touchables.first().performClick()
        val image = StartScreen.follow(detail) { it is ImageDetailActivity } as ImageDetailActivity
        assertEquals("Northway Driver Card", image.supportActionBar?.title)
        assertEquals(true, image.findViewById<android.view.View>(R.id.activity_image_detail_img)?.isShown)
    }
}
