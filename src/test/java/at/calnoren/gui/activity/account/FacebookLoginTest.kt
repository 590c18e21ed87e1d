/*
 * Drives Facebook login down the SDK's custom-tab path and checks that the app logs in and shows
 * the name that Graph returns. The GraphAtTheStandIn shadow sends the SDK's Graph connections to
 * the backend. The test does Android's part itself. It builds FacebookActivity for a result and
 * follows it to CustomTabMainActivity. It fetches the sign-in page from the backend, then delivers
 * the redirect through the app's receiving activity and back into the tab with onNewIntent.
 * Success means a new HomeActivity, a backend user whose external key starts with FACEBOOK:, and
 * the name from login_hint on the account screen.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.mobilepocket.R
import com.facebook.CustomTabMainActivity
import com.facebook.FacebookActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Sign in with Facebook on a phone without its app: its login's custom tab hands Facebook's redirect back to the login,
 * which asks Graph for the user's name (Facebook: stubs/server FacebookSignIn.kt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class, shadows = [FacebookLoginTest.GraphAtTheStandIn::class])
class FacebookLoginTest {
    /** The SDK's Graph connections to Facebook's fixed URL reach the stand-in, with the agent header that the SDK reads back. */
    @Implements(className = "com.facebook.GraphRequest\$Companion")
    class GraphAtTheStandIn {
        /**
         * Keeps the path and query of the SDK's URL and puts the backend's base URL in front. A
         * URL with path /me and query fields=name becomes baseUrl + "/me?fields=name".
         */
        @Implementation
        fun createConnection(url: URL): HttpURLConnection =
            (URL(StartScreen.backend.baseUrl + url.path + "?" + url.query).openConnection() as HttpURLConnection)
                .apply { setRequestProperty("User-Agent", "FBAndroidSDK") }
    }

    @Test
    fun facebookRedirectFromTheCustomTabLogsIn() {
        val home = home()
        drawer(home, R.id.nav_account)
        home.requireViewById<View>(R.id.activity_choose_account_btn_facebook).performClick()
        // Facebook's screen, started for a result as Android starts it: it knows its caller
        val started = Robolectric.buildActivity(FacebookActivity::class.java, shadowOf(home).nextStartedActivity)
        // Set before setup() creates the activity.
        shadowOf(started.get()).setCallingActivity(home.componentName)
        val tab = StartScreen.follow(started.setup().get()) { it is CustomTabMainActivity }
        // the custom tab opens Facebook's page; the user signs in there, and it redirects with the token, the signed
        // request (the user's id) and the page's state
        val page = shadowOf(tab).nextStartedActivity.data!!
        // login_hint tells the backend which user signs in. Its value decodes to Fiona Falk, which
        // the last assertion looks for.
        val signIn = URL(StartScreen.backend.baseUrl + page.path + "?" + page.encodedQuery + "&login_hint=Fiona%20Falk")
            .openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header that points back into the app can be
        // read.
        signIn.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location")))
        // the redirect opens the app's CustomTabActivity, which brings the custom tab's screen back to the front with it
        @Suppress("UNCHECKED_CAST")
        val receiver = Robolectric.buildActivity(Class.forName(redirect.resolveActivity(tab.packageManager).className) as Class<Activity>, redirect).setup().get()
        // The receiver's started intent reaches the tab through the tab's Instrumentation, which
        // calls onNewIntent on it.
        ReflectionHelpers.getField<android.app.Instrumentation>(tab, "mInstrumentation").callActivityOnNewIntent(tab, shadowOf(receiver).nextStartedActivity)
        // it !== home, so only a HomeActivity started after the login counts.
        val back = StartScreen.follow(tab) { it !== home && it is HomeActivity }
        assertTrue(StartScreen.backend.users.values.any { it.externalKey?.startsWith("FACEBOOK:") == true })
        // the account shows the signed-in user, not the login choice
        drawer(back, R.id.nav_account)
        // The name comes from the login_hint above, through the backend's Graph answer.
        assertTrue(StartScreen.describe(back), "\"Fiona Falk\"" in StartScreen.describe(back))
    }
}
