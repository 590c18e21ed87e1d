/*
 * Tests for opening a shared card link. The first sets up another user on the stub backend who
 * owns a card and a share token, opens the deep link, clicks the sheet's add button and checks the
 * card is stored for the signed-in user, then clicks show and expects the card's detail screen.
 * The second recreates the share activity and checks the sheet's add button appears only once.
 * Koin is stopped after each test.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import android.content.Intent
import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.User
import stubserver.createCard
import stubserver.j
import stubserver.str

/** A link to someone else's shared card: the sheet's add button stores it, its show button opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SharedCardTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sharedCardIsAddedAndShown() {
        CardScreens.home()
        val user = CardScreens.user()
        val backend = StartScreen.backend
        // The owner is a separate backend user, so the card belongs to someone else.
        val owner = User("owner").also { backend.users[it.id] = it }
        val gym = backend.createCard(owner, j("cardTypePublicId" to "ct-other", "customName" to "Gym", "barcodeType" to "CODE_128", "barcodeNumber" to "G-7"))
        // The token maps to the owner, the card's id and an expiry one hour after the backend's
        // current time.
        backend.shareTokens["t-gym"] = Triple(owner.id, gym.str("publicId")!!, backend.now().plusSeconds(3600))

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mobilepocket://v1/addSharedCatalogElement?token=t-gym"))
        val sheet = { a: android.app.Activity -> (a as? SharedCatalogElementActivity)?.startDialog?.binding?.root }
        // Runs the link until the activity's sheet shows its add button.
        val shared = StartScreen.run(link) { sheet(it)?.let { root -> "Share catalogelement button add" in StartScreen.describe(it) } == true }
        CardScreens.click(sheet(shared)!!, "Share catalogelement button add")
        // After adding, the sheet shows the card's name.
        StartScreen.follow(shared) { sheet(it)?.isShown == true && "Gym" in StartScreen.describe(it) }
        // The signed-in user now holds exactly one card, with the shared barcode number.
        assertEquals(listOf("G-7"), user.elements.values.map { it.str("barcodeNumber") })

        // Lets queued work run before the show button is clicked.
        StartScreen.idle(1000)
        CardScreens.click(sheet(shared)!!, "Share catalogelement button show Gym")
        val detail = StartScreen.follow(shared) { it is CardDetailActivity && "G-7" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(detail), detail is CardDetailActivity)
    }

    @Test
    fun sheetIsShownOnceAfterRecreation() {
        // setup() runs the activity through create, start and resume.
        val screen = Robolectric.buildActivity(SharedCatalogElementActivity::class.java, Intent().putExtra("PARAM_SHARETOKEN", "t")).setup()
        StartScreen.idle()
        val again = screen.recreate().get().also { StartScreen.idle() }
        // Splitting on the label gives one more part than it occurs, so a label shown twice yields
        // 3 parts and a count of 2; exactly one sheet must remain.
        assertEquals(StartScreen.describe(again), 1, StartScreen.describe(again).split("Share catalogelement button add").size - 1)
    }
}
