/*
 * Starts the SDK, then initialises it again with a configuration whose only supported language is
 * DE. It opens the payment screen and checks two things: the JVM default locale, and the host
 * config sent to the page. The last setSdkHostConfig call must carry language DE.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.util.Locale

/** Language: the host's only supported language becomes the SDK's and the screen's locale. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LanguageTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun germanHostShowsTheSdkInGerman() {
        val app = SdkTestSupport.startSdk(backend)
        // This call comes after startSdk, so the German-only configuration is the one in effect
        // when the screen opens.
        BCUiSdk.initialize(app, BCUiConfig(appScheme = "mobilepocket-privatra", sdkHost = "PRIVATRA",
            sdkEnvironment = BCUiEnvironment.STAGING, supportedLanguages = listOf(BCUiLanguage.DE)))

        SdkTestSupport.showPaymentScreen()

        // Locale.getDefault is process-wide, so this assertion shows that the default locale
        // itself was changed.
        assertEquals("de", Locale.getDefault().language)
        assertTrue(SdkTestSupport.calls("setSdkHostConfig").last().contains("\"language\":\"DE\""))
    }
}
