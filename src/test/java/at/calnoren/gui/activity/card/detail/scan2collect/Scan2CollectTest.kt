/*
 * Drives the scan-to-collect flow from a card's detail: the scan screen is opened from the card's
 * button, and instead of a camera the test feeds a QR result straight into the view model's scan
 * callback. The success dialog must name 12 points for a receipt total of 12.50. Confirming the
 * dialog returns to the detail, and both the backend balance and the detail's text must then show
 * 12.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.balance
import stubserver.createCard
import stubserver.j
import stubserver.str

/** Points for a checkout receipt: card detail, scan to collect, the receipt's QR code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class Scan2CollectTest {
    @Test
    fun scannedReceiptBooksPoints() {
        // Set inside the setup lambda and read only after home has returned, so lateinit is
        // enough.
        lateinit var card: String
        val home = CardScreens.home(1) { user ->
            card = StartScreen.backend.createCard(user, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931")).str("publicId")!!
        }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "Card scanToCollect buttontext" in StartScreen.describe(it) }
        CardScreens.click(detail, "Card scanToCollect buttontext")
        val scan = StartScreen.follow(detail) { it is Scan2CollectActivity } as Scan2CollectActivity
        // Lets the scan screen settle before the result is fed to its callback.
        StartScreen.idle()
        // what the camera's decoder hands the screen (it beeps and pauses)
        scan.getViewModel<Scan2CollectViewModel>().scanCallback.barcodeResult(BarcodeResult(Result("Leaf & Page total EUR 12.50", null, null, BarcodeFormat.QR_CODE), null))
        // Waits on the scan screen for the success text, since the dialog is shown over it rather
        // than as a new activity.
        StartScreen.follow(scan) { "ScanToCollect success title 12" in StartScreen.describe(it) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the points go back to the card's detail, which fetches the card again and shows them
        assertEquals(12, StartScreen.backend.balance(CardScreens.user(), card))
        // The detail only matches once "12" appears as a quoted text of its own, which happens
        // after the card has been fetched again.
        val back = StartScreen.follow(scan) { it is CardDetailActivity && "\"12\"" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(back), "\"12\"" in StartScreen.describe(back))
    }
}
