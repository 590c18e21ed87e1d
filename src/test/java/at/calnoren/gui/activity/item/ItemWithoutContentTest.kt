/*
 * Checks that an offer still opens when its content elements are stripped: the setup lambda
 * replaces the coupon item on the stub backend with a copy lacking the contentElements key, before
 * home loads it. The detail must still show the till hint text.
 */
package at.calnoren.gui.activity.item

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An offer that the server sends without content elements still opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class ItemWithoutContentTest {
    @Test
    fun offerWithoutContentElementsOpens() {
        val items = StartScreen.backend.items
        // A JsonObject can't be changed in place, so a new one is built from the item's map minus
        // that key.
        val home = StartScreen.follow(CardScreens.home { items["i-leaf-coupon"] = JsonObject(items["i-leaf-coupon"]!! - "contentElements") }) {
            "10 % off any paperback" in StartScreen.describe(it)
        }
        CardScreens.click(home, "10 % off any paperback")
        val detail = StartScreen.follow(home) { it is ItemDetailNativeActivity }
        StartScreen.idle()
        assertTrue(StartScreen.describe(detail), "Show the code at the till." in StartScreen.describe(detail))
    }
}
