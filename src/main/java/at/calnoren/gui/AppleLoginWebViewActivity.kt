/*
 * Runs Sign in with Apple inside a WebView and hands the redirect's URL fragment back to the
 * calling activity. onCreate binds the layout by hand, enables JavaScript, installs an
 * AppleRedirectWebViewClient and loads the authorize URL. When the client sees the configured
 * redirect URL it calls the handler, which sets RESULT_OK with the fragment under EXTRA_FRAGMENT
 * and finishes.
 */
package at.calnoren.gui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.common.StringResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mobilepocket.databinding.WebViewBinding

class AppleLoginWebViewActivity : BaseActivity() {
    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutIds.activity_apple_login_web_view, null, false)
        // Id of the view that is looked up; reported if it is missing
        var id = ViewIds.action_bar
        val actionBarView = ViewBindings.findChildViewById<View>(view, id)
        // Each required child is looked up in turn. If either is missing, control falls through to
        // the throw, which reports the id last tried.
        if (actionBarView != null) {
            val toolbarBinding = ToolbarBinding.bind(actionBarView)
            id = ViewIds.login_web_view
            val webView = ViewBindings.findChildViewById<WebView>(view, id)
            if (webView != null) {
                // The layout root must be a LinearLayout, as WebViewBinding expects.
                val layout = view as LinearLayout
                binding = WebViewBinding(layout, toolbarBinding, webView)
                setContentView(layout)
                setupToolbar(this, binding.toolbarInclude.toolbar, getString(StringResources.account_choose_button_apple), showBack = true)
                // Set before loading so the sign-in page can run scripts and open windows.
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
                binding.webView.webViewClient = AppleRedirectWebViewClient(
                    resultHandler = { fragment ->
                        setResult(
                            RESULT_OK,
                            Intent().putExtra("EXTRA_FRAGMENT", fragment)
                        )
                        finish()
                    },
                    redirectUrl = getString(StringIds.apple_redirect_url)
                )

                // response_mode=fragment puts code and id_token in the redirect URL's fragment,
                // which is the part the client passes on. redirect_uri uses the same string the
                // client matches against.
                val uri: Uri = Uri.parse("https://appleid.apple.com/auth/authorize")
                    .buildUpon()
                    .appendQueryParameter("response_type", "code id_token")
                    .appendQueryParameter("redirect_uri", getString(StringIds.apple_redirect_url))
                    .appendQueryParameter("client_id", getString(StringIds.apple_client_id))
                    .appendQueryParameter("response_mode", "fragment")
                    .build()

                binding.webView.loadUrl(uri.toString())
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        val resultCode = 0
    }
}
