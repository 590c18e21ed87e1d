/*
 * Tests against a stub PaymentBackend that open the camera by a message posted from the main web
 * view, wait for the scan fragment, feed a QR result straight into its scan callback and check
 * that the core received the text. The first uses a registered payment screen; the second hosts
 * the payment fragment in a plain FragmentActivity and repeats the request after recreating it, as
 * a rotation would. Each test's result is read from the last recorded setQrCodeContent call. The
 * backend is closed after each test.
 */
package at.privatra.sdk

import android.app.Application
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragmentImpl
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.privatra.sdk.stub.PaymentBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Scan a QR code: the camera sheet hands the scanned text to the payment core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ScanTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own backend.
     */
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun scannedCodeGoesToTheCore() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8, """{"contentType":"camera"}""")
        SdkTestSupport.waitFor { SdkTestSupport.findFragment(activity, BCUiScanFragmentImpl::class.java) != null }
        val scanner = SdkTestSupport.findFragment(activity, BCUiScanFragmentImpl::class.java)!!

        // Calls the scan callback directly with a QR result instead of using the camera.
        scanner.viewModel.scanCallback.barcodeResult(BarcodeResult(Result("https://pay.example/qr/4711", null, null, BarcodeFormat.QR_CODE), null))
        // Gives the result time to pass through to the core before it is checked.
        SdkTestSupport.idle(500)

        // last() takes the latest call, since earlier calls may have been recorded.
        assertEquals("https://pay.example/qr/4711", SdkTestSupport.calls("setQrCodeContent").last())
    }

    @Test
    fun cameraOpensAgainAfterRotation() {
        // No registered payment screen is used here, so the SDK is started by hand.
        SdkTestSupport.startSdk(backend)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment synchronously, so its web view exists before the message
        // is posted.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, BCUiPrivatraFragment.createInstance()).commitNow()
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(screen.get()), 8, """{"contentType":"camera"}""")
        SdkTestSupport.waitFor { SdkTestSupport.findFragment(screen.get(), BCUiScanFragmentImpl::class.java) != null }

        // Recreating the activity rebuilds its fragments as a rotation does.
        val rotated = screen.recreate().get()
        SdkTestSupport.idle()
        // The camera is requested again on the web view of the new activity.
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(rotated), 8, """{"contentType":"camera"}""")
        SdkTestSupport.waitFor { SdkTestSupport.findFragment(rotated, BCUiScanFragmentImpl::class.java) != null }
        SdkTestSupport.findFragment(rotated, BCUiScanFragmentImpl::class.java)!!.viewModel.scanCallback
            .barcodeResult(BarcodeResult(Result("https://pay.example/qr/4712", null, null, BarcodeFormat.QR_CODE), null))
        SdkTestSupport.idle(500)

        assertEquals("https://pay.example/qr/4712", SdkTestSupport.calls("setQrCodeContent").last())
    }
}
