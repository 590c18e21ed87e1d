/*
 * Fetches the attribution SDK's running handler and its configured deferred-link listener through
 * the SDK's private fields. It feeds the listener an openPermissions link, then runs the first
 * start through the terms consent. Installed prepares the application before its onCreate, so that
 * the SDK can start at all and talks only to the backend.
 */
package at.calnoren.gui.activity.urlscheme

import android.Manifest
import android.content.Context
import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.settings.PermissionsActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.IActivityHandler
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The attribution SDK starts with the app, and a deferred link that it hands on opens after the first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeferredLinkTest.Installed::class)
class DeferredLinkTest {
    /**
     * The app as installed: Android grants the internet permission, which the attribution SDK checks
     * before it starts. Its servers are not reachable here: its requests go to this machine.
     */
    class Installed : StartScreen.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // The permission is granted in attachBaseContext, before the application's onCreate
            // starts the SDK, so the SDK's permission check passes.
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
            // Each of the four endpoint setters gets the same base URL. Any endpoint left out
            // would keep its default address.
            listOf(AdjustFactory::setBaseUrl, AdjustFactory::setGdprUrl, AdjustFactory::setSubscriptionUrl,
                AdjustFactory::setPurchaseVerificationUrl).forEach { it(StartScreen.backend.baseUrl) }
        }
    }

    @Test
    fun deferredLinkOpensAfterTheStart() {
        // what the SDK does with the deferred link that its server answers on a first start
        val sdk = AdjustInstance::class.java.getDeclaredField("activityHandler").apply { isAccessible = true }
            .get(Adjust.getDefaultInstance()) as IActivityHandler
        val listener = AdjustConfig::class.java.getDeclaredField("onDeferredDeeplinkResponseListener").apply { isAccessible = true }
            .get(sdk.adjustConfig) as OnDeferredDeeplinkResponseListener
        // The permissions screen must open only after the consent has been accepted, which the
        // steps below check.
        listener.launchReceivedDeeplink(Uri.parse("mobilepocket://v1/openPermissions"))

        val consent = StartScreen.run { it is TacGdprConsentActivity }
        StartScreen.acceptConsent(consent)
        val screen = StartScreen.follow(consent) { it is PermissionsActivity }
        assertTrue(StartScreen.describe(screen), screen is PermissionsActivity)
    }
}
