/*
 * Walks from home through a bonus card's detail into its transaction history and on to the bonus
 * points info screen. The same localised history label is used three times: as the detail's
 * button, as the text the transactions screen must show, and as the button clicked there. The
 * label is matched wrapped in double quotes, the way the screen description quotes view text, so a
 * match inside a longer text doesn't count.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.gui.activity.card.detail.chachingtransaction.bonuspointsinfo.BonuspointsInfoActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** A bonus card's transaction history, and from its button the bonus points info. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class BonusPointsInfoTest {
    @Test
    fun historyButtonOpensTheHowTo() {
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931")) }
        CardScreens.openFirst(home)
        val history = home.getString(R.string.card_extension_bonuspoints_transactionhistory)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "\"$history\"" in StartScreen.describe(it) }
        CardScreens.click(detail, history)
        val transactions = StartScreen.follow(detail) { it is ChaChingTransactionActivity && "\"$history\"" in StartScreen.describe(it) }
        CardScreens.click(transactions, history)
        // Only the class is required here; the headline check below confirms the screen's content.
        val info = StartScreen.follow(transactions) { it is BonuspointsInfoActivity }
        val headline = info.getString(R.string.card_extension_bonuspoints_how_to_details_headline)
        assertTrue(StartScreen.describe(info), "\"$headline\"" in StartScreen.describe(info))
    }
}
