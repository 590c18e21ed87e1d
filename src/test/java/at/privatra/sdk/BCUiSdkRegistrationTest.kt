/*
 * Starts the SDK against the local backend and checks that it is not yet registered. It then opens
 * the payment screen and posts a PIN payload as if it came from the page. After registration is
 * awaited, the backend must hold exactly one wallet with sdk host PRIVATRA, and its privatraId
 * must match the one the SDK reports.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Start the SDK and register: the page's PIN setup registers a wallet at the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BCUiSdkRegistrationTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun pinSetupFromThePageRegistersTheWallet() {
        SdkTestSupport.startSdk(backend)
        // This precondition ensures that the later true can only come from the posted PIN.
        assertFalse(BCUiSdk.isSdkRegistered())

        val activity = SdkTestSupport.showPaymentScreen()
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 4, """{"pin":"1357","enableBiometrics":false}""")

        assertTrue(SdkTestSupport.waitFor { BCUiSdk.isSdkRegistered() })
        // single() also asserts that exactly one wallet was created.
        assertEquals("PRIVATRA", backend.wallets.values.single().sdkHost)
        assertEquals(backend.wallets.values.single().privatraId, BCUiSdk.privatraId())
    }
}
