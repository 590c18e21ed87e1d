package at.calnoren.gui.activity.card.createedit

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.str

/** The home's add action: card type chooser, editor, saved card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class AddCardTest {
    @Test
    fun addingACardStoresIt() {
        val home = CardScreens.home()
        // a type without a name breaks the backend's sorted list: the chooser's first page fails once
        StartScreen.backend.elementTypes["ct-broken"] = JsonObject(mapOf("active" to JsonPrimitive(true)))
        shadowOf(home).clickMenuItem(R.id.menu_catalog_element_action_add)
        val chooser = StartScreen.follow(home) { it is ChooseRetailerActivity } as ChooseRetailerActivity
        StartScreen.idle(1500)
        StartScreen.backend.elementTypes.remove("ct-broken")
        // scrolling on loads that page again, with the popular ones above it
        chooser.adapter.loadItems()
        StartScreen.idle(1500)
        val names = chooser.adapter.elements.map { it.name }
        assertEquals(listOf(2, 1), listOf("Leaf & Page Club", "Other card").map { n -> names.count { it == n } })
        CardScreens.click(chooser, "Northway Driver Card")
        val editor = StartScreen.follow(chooser) { it is EditCardActivity } as EditCardActivity
        // what the barcode scanner hands back
        editor.viewModel.barcodeEditor.numberState.value = "N-4711"
        shadowOf(editor).clickMenuItem(R.id.menu_create_card_ok)
        StartScreen.follow(editor) { it is HomeActivity }

        val cards = CardScreens.user().elements.values
        assertEquals(listOf("ct-north" to "N-4711"), cards.map { it.str("typeId") to it.str("barcodeNumber") })
    }
}
