/*
 * Checks Sign in with Apple when no custom-tabs service can be bound, in which case
 * AppleLoginWebViewActivity is the screen that follows the Apple button. The test gives the web
 * view's client a redirect to the app's Apple redirect URL, with a code and an ID token in the
 * fragment. It then expects a new HomeActivity, a backend user keyed by the token's sub, and the
 * Apple username label stored in AppPreferences.
 */
package at.calnoren.gui.activity.account

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import at.calnoren.application.StartScreen
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.AppleLoginWebViewActivity
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.mobilepocket.R
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign in with Apple on a phone without Chrome's custom tabs: the web view hands Apple's redirect to the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class AppleLoginTest {
    @Test
    fun appleRedirectInTheWebViewLogsIn() {
        // Declared before home() so that, from the first start, no custom-tabs service can be
        // bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val home = home()
        drawer(home, R.id.nav_account)
        home.requireViewById<View>(R.id.activity_choose_account_btn_apple).performClick()
        val web = StartScreen.follow(home) { it is AppleLoginWebViewActivity }
        // Apple's page redirects, as after the user signed in, with the code and the ID token in the fragment
        val idToken = "e30." + Base64.getUrlEncoder().encodeToString("""{"sub":"apple-7"}""".toByteArray()) + ".sig"
        // The redirect URL comes from the app's own resources, so it matches what the web view's
        // client watches for.
        val redirect = Uri.parse(web.getString(R.string.apple_redirect_url) + "#code=c1&id_token=$idToken")
        val view = web.requireViewById<WebView>(R.id.login_web_view)
        // The client's shouldOverrideUrlLoading is called directly with a hand-built main-frame
        // redirect request. Its return value is not checked; only what the app does next is
        // checked.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // it !== home, so only a HomeActivity started after the login ends the wait.
        StartScreen.follow(web) { it !== home && it is HomeActivity }
        assertTrue(StartScreen.backend.users.values.any { it.externalKey == "APPLE:apple-7" })
        // The stored username is the fixed Apple label from the app's resources, not the token's
        // sub.
        assertEquals(web.getString(R.string.account_details_apple_username), KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).getUsername())
    }
}
