package at.calnoren.gui.activity.insurance.detail

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.createInsurance
import stubserver.j

/** An insurance of the user's opens from home and shows its policy number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class InsuranceDetailsTest {
    @Test
    fun insuranceOpensFromHome() {
        val home = CardScreens.home(1) {
            StartScreen.backend.createInsurance(it, j("insuranceTypePublicId" to "it-home", "insuranceKind" to "HOME", "policyNumber" to "HP-3141"))
        }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is InsuranceDetailsActivity && "HP-3141" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(detail), "HP-3141" in StartScreen.describe(detail))
    }
}
