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
import java.util.Base64
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Sign in with Facebook on a phone without its app: its login's custom tab hands Facebook's redirect back to the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class FacebookLoginTest {
    @Test
    fun facebookRedirectFromTheCustomTabLogsIn() {
        val home = home()
        drawer(home, R.id.nav_account)
        home.requireViewById<View>(R.id.activity_choose_account_btn_facebook).performClick()
        // Facebook's screen, started for a result as Android starts it: it knows its caller
        val started = Robolectric.buildActivity(FacebookActivity::class.java, shadowOf(home).nextStartedActivity)
        shadowOf(started.get()).setCallingActivity(home.componentName)
        val tab = StartScreen.follow(started.setup().get()) { it is CustomTabMainActivity }
        // the custom tab opens Facebook's page; after the user signed in there, it redirects with the token, the
        // signed request (the user's id) and the page's state
        val page = shadowOf(tab).nextStartedActivity.data!!
        val signedRequest = "sig." + Base64.getEncoder().encodeToString("""{"user_id":"4242"}""".toByteArray())
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("fbconnect://cct.${tab.packageName}#access_token=fb-token-42&expires_in=3600" +
            "&signed_request=$signedRequest&state=" + Uri.encode(page.getQueryParameter("state"))))
        // the redirect opens the app's CustomTabActivity, which brings the custom tab's screen back to the front with it
        @Suppress("UNCHECKED_CAST")
        val receiver = Robolectric.buildActivity(Class.forName(redirect.resolveActivity(tab.packageManager).className) as Class<Activity>, redirect).setup().get()
        ReflectionHelpers.getField<android.app.Instrumentation>(tab, "mInstrumentation").callActivityOnNewIntent(tab, shadowOf(receiver).nextStartedActivity)
        StartScreen.follow(tab) { it !== home && it is HomeActivity }
        assertTrue(StartScreen.backend.users.values.any { it.externalKey == "FACEBOOK:fb-token-42" })
    }
}
