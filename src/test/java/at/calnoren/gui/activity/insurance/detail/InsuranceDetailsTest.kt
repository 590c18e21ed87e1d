/*
 * Checks an insurance from opening to deletion: one home insurance is created on the stub backend,
 * opened from home, and matched by its policy number. The edit entry of the detail's menu opens
 * the editor, whose delete button raises a confirmation dialog; its positive button starts the
 * deletion. Afterwards the foreground must be the very same home activity, both the editor and the
 * detail must be finishing, and the user's elements on the backend must be empty.
 */
package at.calnoren.gui.activity.insurance.detail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.createInsurance
import stubserver.j

/** An insurance of the user's opens from home and shows its policy number; its editor deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class InsuranceDetailsTest {
    @Test
    fun insuranceOpensFromHomeAndDeletes() {
        val home = CardScreens.home(1) {
            StartScreen.backend.createInsurance(it, j("insuranceTypePublicId" to "it-home", "insuranceKind" to "HOME", "policyNumber" to "HP-3141"))
        }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is InsuranceDetailsActivity && "HP-3141" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(detail), "HP-3141" in StartScreen.describe(detail))

        shadowOf(detail).clickMenuItem(R.id.menu_insurance_details_more_edit)
        val editor = StartScreen.follow(detail) { it is CreateEditInsuranceActivity }
        CardScreens.click(editor, "Common button delete")
        // Idles so that the confirmation dialog is showing before ShadowDialog is asked for the
        // latest one.
        StartScreen.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the editor and the detail close once the backend has deleted it
        val back = StartScreen.follow(editor) { it is HomeActivity }
        // back === home checks identity: the existing home is returned to, not a new one started.
        assertTrue(StartScreen.describe(back), back === home && editor.isFinishing && detail.isFinishing)
        assertTrue(CardScreens.user().elements.isEmpty())
    }
}
