/*
 * Runs Google sign-in through AppAuth's browser flow and checks that the app logs in with the
 * e-mail chosen on the sign-in page. A browser package is registered with the package manager so
 * that AppAuth has an activity to open. The GoogleAtTheStandIn shadow sends AppAuth's own
 * connections to the backend. The test fetches the authorization page from the backend, resolves
 * the redirect to the app's receiver, and hands the receiver's intent to
 * AuthorizationManagementActivity with onNewIntent and onResume. It then restores that screen's
 * first intent and waits for a new HomeActivity.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import at.calnoren.application.StartScreen
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.mobilepocket.R
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Sign in with Google in the browser on a phone without Play services: AppAuth opens Google's page, its redirect
 * comes back to the app, whose code is exchanged for the ID token that logs in (Google: stubs/server GoogleSignIn.kt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class, shadows = [GoogleLoginTest.GoogleAtTheStandIn::class])
class GoogleLoginTest {
    /** AppAuth's connections to Google's fixed URLs reach the stand-in. */
    @Implements(DefaultConnectionBuilder::class)
    class GoogleAtTheStandIn {
        @Implementation
        fun openConnection(uri: Uri): HttpURLConnection = URL(StartScreen.backend.baseUrl + uri.path).openConnection() as HttpURLConnection
    }

    @Test
    fun googleRedirectFromTheBrowserLogsIn() {
        val app = RuntimeEnvironment.getApplication()
        // a browser on the phone
        shadowOf(app.packageManager).apply {
            // The package is installed with a signature and an applicationInfo carrying the same
            // package name, and only then are its activity and filter added.
            val browser = android.content.ComponentName("org.example.browser", "org.example.browser.Browser")
            installPackage(PackageInfo().apply {
                packageName = browser.packageName; signatures = arrayOf(Signature("00"))
                applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            })
            addActivityIfNotPresent(browser)
            // A VIEW filter for http and https in the BROWSABLE and DEFAULT categories, so a
            // browsable VIEW of an https page resolves to this browser.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }
        // The browser is registered before home(), so it exists when the Google button is pressed.
        val home = home()
        drawer(home, R.id.nav_account)
        home.requireViewById<View>(R.id.activity_choose_account_btn_google).performClick()
        val signInScreen = StartScreen.follow(home) { it is AuthorizationManagementActivity }
        // the browser opens Google's page; the user signs in there, and it redirects with a code
        val authorization = shadowOf(app).nextStartedActivity.data!!
        val signIn = URL(StartScreen.backend.baseUrl + authorization.path + "?" + authorization.encodedQuery + "&login_hint=gina%40example.com")
            .openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header carrying the code back to the app can
        // be read.
        signIn.instanceFollowRedirects = false
        // The BROWSABLE category is added as a browser would add it when it opens the redirect.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // the redirect opens the app's receiver, which brings the sign-in screen back to the front with it
        @Suppress("UNCHECKED_CAST")
        val receiver = Robolectric.buildActivity(Class.forName(redirect.resolveActivity(app.packageManager).className) as Class<Activity>, redirect).setup().get()
        // The receiver's started intent is the one that brings the sign-in screen back with the
        // response.
        val response = shadowOf(receiver).nextStartedActivity
        // The intent the screen was started with is kept aside, because the response delivered
        // below can take its place.
        val started = signInScreen.intent
        // onNewIntent comes before onResume, the order in which Android brings a screen back to
        // the front.
        ReflectionHelpers.getField<android.app.Instrumentation>(signInScreen, "mInstrumentation").run {
            callActivityOnNewIntent(signInScreen, response); callActivityOnResume(signInScreen)
        }
        // (StartScreen finds the request that the result answers by the screen's intent)
        signInScreen.intent = started
        // it !== home, so only a HomeActivity started after the login counts.
        StartScreen.follow(signInScreen) { it !== home && it is HomeActivity }
        assertEquals("gina@example.com", KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).getUsername())
    }
}
