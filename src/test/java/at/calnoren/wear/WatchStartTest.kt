/*
 * Starts the watch app under WatchTestRunner through StartScreen. It checks that the app lands on
 * MainActivity with the card list shown and naming a card saved earlier. The described screen is
 * also written to target/watch-screen.txt.
 */
package at.calnoren.wear

import at.calnoren.application.StartScreen
import at.calnoren.mobilepocket.R
import at.calnoren.model.Card
import at.calnoren.wear.data.AppPrefs
import at.calnoren.wear.data.CardRepository
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The watch app's start from its own launcher intent, on a watch (README: "The watch app"). */
@RunWith(WatchTestRunner::class)
@Config(qualifiers = "watch")
class WatchStartTest {
    @Test
    fun watchStartsOnItsCardList() {
        val app = RuntimeEnvironment.getApplication()
        // The class name is the failure message, so a wrong Application shows which one ran.
        assertTrue(app.javaClass.name, app is WearableApplication)
        // a card that the phone synced to the watch on an earlier run
        AppPrefs.init(app)
        AppPrefs.setUserInfo("user-hash")
        CardRepository.getInstance().addCard(Card().apply { id = 7; name = "Club"; orderIndex = 1 })

        // Runs the start until the current activity is MainActivity.
        val main = StartScreen.run { it is MainActivity }
        val screen = StartScreen.describe(main)
        File("target/watch-screen.txt").writeText(screen)
        // The whole screen description is the failure message, for both the visibility check and
        // the card name check.
        assertTrue(screen, main.requireViewById<android.view.View>(R.id.wearlistview_main_listingcards).isShown && "Club" in screen)
    }
}
