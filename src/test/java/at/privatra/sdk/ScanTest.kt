/*
 * Checks the scan path. Event 8 with contentType camera opens the scan fragment. The test then
 * feeds a ZXing result straight into the fragment's view-model callback instead of using a camera,
 * and expects the decoded text as the latest setQrCodeContent value.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragmentImpl
import at.privatra.sdk.stub.PaymentBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Scan a QR code: the camera sheet hands the scanned text to the payment core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ScanTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun scannedCodeGoesToTheCore() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8, """{"contentType":"camera"}""")
        // The wait's result is ignored; the !! on the next line fails the test if the fragment
        // never appeared.
        SdkTestSupport.waitFor { SdkTestSupport.findFragment(activity, BCUiScanFragmentImpl::class.java) != null }
        val scanner = SdkTestSupport.findFragment(activity, BCUiScanFragmentImpl::class.java)!!

        // A QR_CODE result with no raw bytes, no result points and no source data; its text is
        // what the assertion follows to the core.
        scanner.viewModel.scanCallback.barcodeResult(BarcodeResult(Result("https://pay.example/qr/4711", null, null, BarcodeFormat.QR_CODE), null))
        SdkTestSupport.idle(500)

        assertEquals("https://pay.example/qr/4711", SdkTestSupport.calls("setQrCodeContent").last())
    }
}
