/*
 * Walks through enabling biometrics and unlocking with them on a shadowed device. The biometric
 * manager shadow is set to report a strong authenticator, the SDK is registered with a payment
 * screen, and the page's localized texts are posted so the system prompt has a title and message.
 * After true and the PIN are posted, the page must get exactly one isActionAuthorized call
 * carrying true. The SDK is then locked, the unlock message raises a BiometricPrompt, and the
 * shadow completes it successfully. As a result, unlockSuccessful must reach the page and the SDK
 * must report itself unlocked again.
 */
package at.privatra.sdk

import android.app.Application
import android.hardware.biometrics.BiometricManager
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** Enable biometrics from the page with the PIN, lock, and unlock with a fingerprint. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BiometricsTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun enableWithPinThenUnlockWithFingerprint() {
        // A device with a fingerprint enrolled.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).apply {
            // These settings make the shadow report that strong biometric authentication is
            // possible, which the later prompt relies on.
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val page = SdkTestSupport.mainWebView(activity)
        // The page's texts for the system prompt.
        SdkTestSupport.postFromPage(page, 37, """{"en":{"notificationPaymentChannelName":"Payments",
            |"notificationPaymentChannelDescription":"Payment requests","biometricsPromptTitle":"Unlock",
            |"biometricsPromptMessage":"Touch the sensor","commonButtonCancel":"Cancel"}}""".trimMargin())

        // The flag and the PIN are posted as separate messages; together they must lead to a
        // single isActionAuthorized call carrying true.
        SdkTestSupport.postFromPage(page, 33, "true")
        SdkTestSupport.postFromPage(page, 34, "1357")
        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("isActionAuthorized").isNotEmpty() })
        assertEquals(listOf("true"), SdkTestSupport.calls("isActionAuthorized"))

        SdkTestSupport.postFromPage(page, 44)
        // The lock is confirmed before the unlock is requested, so the final isSdkUnlocked check
        // can only pass through the biometric path.
        assertTrue(SdkTestSupport.waitFor { !BCUiSdk.isSdkUnlocked() })
        SdkTestSupport.postFromPage(page, 35)
        assertTrue(SdkTestSupport.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null })
        // Completes the shadow's pending prompt as if the fingerprint matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("unlockSuccessful").isNotEmpty() })
        assertTrue(BCUiSdk.isSdkUnlocked())
    }
}
