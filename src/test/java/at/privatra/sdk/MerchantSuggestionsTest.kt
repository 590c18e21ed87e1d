/*
 * A wallet with a card is charged 480 at Bakery, so the backend has a merchant that this wallet
 * paid. The page then posts three requests; the last one carries a location and an empty list of
 * local suggestions. Each of the three matching page calls must occur exactly once and mention
 * Bakery. The banner call must contain both the English and the German texts.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The page asks for merchant suggestions, their banners and those near a place: a merchant the wallet paid is among them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MerchantSuggestionsTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun merchantThatTookAPaymentIsSuggested() {
        val (activity, card) = SdkTestSupport.walletWithCard(backend)
        backend.charge(card.barcodes.first(), 480, "Bakery")
        val page = SdkTestSupport.mainWebView(activity)

        SdkTestSupport.postFromPage(page, 67)
        SdkTestSupport.postFromPage(page, 79)
        // localSuggestionsRef is empty, so no local suggestions are passed along with the
        // location.
        SdkTestSupport.postFromPage(page, 90, """{"currentLocation":{"latitude":48.2,"longitude":16.37,"accuracy":10.0},"localSuggestionsRef":[]}""")

        for (call in listOf("setRemoteMerchantSuggestions", "setMerchantSuggestionBanners", "setRemoteAiMerchantSuggestions")) {
            // singleOrNull gives null for zero calls or for several, so each check fails unless
            // exactly one call arrived and it mentions Bakery; the call name serves as the failure
            // message.
            assertTrue(call, SdkTestSupport.waitFor { SdkTestSupport.calls(call).singleOrNull()?.contains("Bakery") == true })
        }
        // each language's banner text in its own language
        val banners = SdkTestSupport.calls("setMerchantSuggestionBanners").single()
        // The banners payload is passed as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(banners, "Pay here with your wallet" in banners && "Hier mit der Wallet zahlen" in banners)
    }
}
