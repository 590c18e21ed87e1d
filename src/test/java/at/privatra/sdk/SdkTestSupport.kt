/*
 * Shared helpers that bring the SDK up inside Robolectric, show its payment fragment and drive its
 * main web page. The usual order is startSdk, then showPaymentScreen, then postFromPage on the
 * RustWebView that mainWebView finds. registeredPaymentScreen and walletWithCard bundle those
 * steps with a PIN registration and a backend card. Everything runs on the test thread: idle and
 * waitFor pump the main looper in 20 ms steps while background threads and the backend do real
 * work, and calls reads what the shadowed native bridge recorded.
 */
package at.privatra.sdk

import android.app.Application
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import androidx.startup.AppInitializer
import at.privatra.sdk.bluecodesdk.Initializer
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewJSBridge
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.rust.ShadowNativeJsBridge
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.privatra.sdk.stub.PaymentBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the SDK against the backend stand-in, as the host app's start does. */
object SdkTestSupport {
    /**
     * Must come before showPaymentScreen. It sets trust-store properties for the JVM, marks the
     * device online, runs the SDK's startup initializer and initializes BCUiSdk with the backend's
     * endpoint. The properties are JVM-wide and are not cleared afterwards.
     */
    fun startSdk(backend: PaymentBackend): Application {
        // The default SSL setup reads these properties when it is first built, so they are set
        // before anything opens a connection to the backend.
        System.setProperty("javax.net.ssl.trustStore", PaymentBackend.trustStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PaymentBackend.trustStorePassword)
        val app = RuntimeEnvironment.getApplication()
        // The device is online.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        // The capabilities are attached to the active network, the one that connectivity checks
        // ask about.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
            })
        // What the manifest's AndroidX Startup provider does when the app process starts.
        AppInitializer.getInstance(app).initializeComponent(Initializer::class.java)
        // Set before initialize; the customEndpoint entry carries the backend's endpoint.
        BCUiSdk.setDevDebugConfig(mapOf("customEndpoint" to backend.endpoint))
        BCUiSdk.initialize(
            app,
            BCUiConfig(appScheme = "mobilepocket-privatra", sdkHost = "PRIVATRA", sdkEnvironment = BCUiEnvironment.STAGING, supportedLanguages = listOf(BCUiLanguage.EN)),
        )
        return app
    }

    /** The payment tab in an activity, as the app's tab bar shows it. */
    fun showPaymentScreen(): FragmentActivity {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is brought up at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its views exist before idle and
        // mainWebView run.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BCUiPrivatraFragment.createInstance())
            .commitNow()
        // A full default idle of 3 s lets the page and start-up work settle before the caller
        // posts events.
        idle()
        return activity
    }

    /**
     * Depth-first search from the decor view; !! throws if the fragment has built no RustWebView.
     */
    internal fun mainWebView(activity: FragmentActivity): RustWebView =
        findView(activity.window.decorView, RustWebView::class.java)!!

    /** What the page does: post an event to the native side through the "android" interface. */
    fun postFromPage(webView: WebView, event: Int, payload: String = "") {
        // Reads the object registered under the name android on the shadow WebView; the cast
        // throws if some other type is registered there.
        val bridge = shadowOf(webView).getJavascriptInterface("android") as RustWebViewJSBridge
        // Wraps the event number and the payload in a JSON envelope; the payload stays a string,
        // so JSON payloads travel nested as text.
        bridge.postMessage(org.json.JSONObject(mapOf("event" to event, "payload" to payload)).toString())
        // Every post is followed by a full idle, so each post costs about 3 s of wall time.
        idle()
    }

    /** A started SDK with a wallet registered through the payment screen's PIN setup (PIN 1357). */
    fun registeredPaymentScreen(backend: PaymentBackend): FragmentActivity {
        startSdk(backend)
        val activity = showPaymentScreen()
        // Event 4 carries the PIN and the biometrics choice; check throws IllegalStateException if
        // registration is not seen within waitFor's 10 s.
        postFromPage(mainWebView(activity), 4, """{"pin":"1357","enableBiometrics":false}""")
        check(waitFor { BCUiSdk.isSdkRegistered() })
        return activity
    }

    /**
     * A registered wallet with a card of the backend, whose barcode the payment page shows, and
     * its channel for backend events joined.
     */
    fun walletWithCard(backend: PaymentBackend): Pair<FragmentActivity, PaymentBackend.Card> {
        val activity = registeredPaymentScreen(backend)
        // The card can only be onboarded once registration has given the wallet an id; event 7
        // then has the page ask for the cards.
        val card = backend.onboardCard(BCUiSdk.privatraId()!!, "Giro")!!
        postFromPage(mainWebView(activity), 7)
        // Waits both for a barcode on the card and for the wallet to have joined the backend's
        // event channel, so backend requests made by callers can reach the SDK.
        check(waitFor { card.barcodes.isNotEmpty() && backend.joined(BCUiSdk.privatraId()!!) })
        return activity to card
    }

    /** Values of the calls the SDK made to the native core under this name. */
    fun calls(name: String): List<String> = ShadowNativeJsBridge.values(name)

    /** Lets background work and the main looper run until both are quiet. */
    fun idle(ms: Long = 3000) {
        // Runs for the whole period even when nothing is pending, since background threads may
        // post to the main looper at any time; the default 3000 ms means about 150 rounds of 20
        // ms.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // One last pass after the deadline, so work posted during the final sleep still runs.
        ShadowLooper.idleMainLooper(0, TimeUnit.MILLISECONDS)
    }

    /**
     * Polls the condition after each main-looper pass, every 20 ms, for up to ms (10 s by default)
     * and returns true as soon as it holds. One more check after the deadline catches a condition
     * that became true during the last sleep. It returns false rather than throwing, so callers
     * wrap it in assertTrue or check.
     */
    fun waitFor(ms: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** A view of this type in the activity's dialog fragments (the bottom sheets). */
    fun <T> findInDialogs(activity: FragmentActivity, type: Class<T>): T? =
        allFragments(activity.supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>()
            .firstNotNullOfOrNull { dialog -> dialog.dialog?.window?.decorView?.let { findView(it, type) } }

    /**
     * Returns the first fragment of the type in allFragments' order, or null.
     */
    fun <T> findFragment(activity: FragmentActivity, type: Class<T>): T? =
        allFragments(activity.supportFragmentManager).filterIsInstance(type).firstOrNull()

    /**
     * Lists each fragment before its children, depth first, so fragments nested in child managers
     * are searched too.
     */
    private fun allFragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /**
     * The view itself is returned when it matches, so a root of the right type counts; children
     * are tried in order and the first match wins.
     */
    fun <T> findView(view: android.view.View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }
}
