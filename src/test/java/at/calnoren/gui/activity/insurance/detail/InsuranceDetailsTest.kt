package at.calnoren.gui.activity.insurance.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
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
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        StartScreen.backend.createInsurance(CardScreens.user(),
            j("insuranceTypePublicId" to "it-home", "insuranceKind" to "HOME", "policyNumber" to "HP-3141"))
        StartScreen.acceptConsent(consent)
        val home = StartScreen.follow(consent) { it is HomeActivity && it.findViewById<RecyclerView>(R.id.catalog_element_list)?.childCount == 1 }
        (home.requireViewById<RecyclerView>(R.id.catalog_element_list).getChildAt(0) as ViewGroup).touchables.single().performClick()
        val detail = StartScreen.follow(home) { it is InsuranceDetailsActivity && "HP-3141" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(detail), "HP-3141" in StartScreen.describe(detail))
    }
}
