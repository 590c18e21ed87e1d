/*
 * Screen that asks the user to link their account, builds its views by hand into a
 * CardActionBinding, and reports a login token or a cancellation back to its caller. onCreate
 * binds the views and sends users who are not logged in to SplashActivity with a flag. It also
 * reads the caller's app name and presets a cancelled result. onResume fills in the texts and
 * wires up both buttons. loadToken and showLoginError later rewrite the same binding, so binding
 * must be set before either of them runs.
 */
package at.calnoren.tplogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.ActivityClickListener2
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.CardActionBinding
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

/**
 * Callers pass PARAM_APP_TYPE and PARAM_APP_NAME as intent extras and read PARAM_RESULT from the
 * result intent.
 */
class ThirdPartyLoginActivity : BaseActivity() {
    companion object {
        const val PARAM_APP_TYPE = "TP_LOGIN_ACTIVITY_PARAM_APP_TYPE"
        const val PARAM_APP_NAME = "TP_LOGIN_ACTIVITY_PARAM_APP_NAME"
        const val PARAM_RESULT = "TP_LOGIN_ACTIVITY_PARAM_RESULT"
        private const val INTENT_PARAM_HANDLE_THIRD_PARTY_LOGIN = "PARAM_HANDLE_THIRD_PARTY_LOGIN"

        /**
         * Set in onCreate so that leaving without a token reports a cancellation.
         */
        const val defaultResult = RESULT_CANCELED

        /**
         * Switches the prompt to an error state on the existing binding: warning icon, error text,
         * hidden description and a try-again label. Click listeners are left as onResume set them,
         * and calling this before onCreate throws because binding is lateinit.
         */
        fun showLoginError(activity: ThirdPartyLoginActivity) {
            with(activity.binding) {
                iconView.setImageResource(DrawableResources.ic_warning)
                secondaryLabel.text = activity.getString(StringResources.merge_login_request_error_descr)
                primaryLabel.visibility = View.GONE
                secondaryButton.text = activity.getString(StringResources.merge_login_request_error_try_again)
            }
        }
    }

    /**
     * Assigned once in onCreate; reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: CardActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(LayoutIds.activity_third_party_login, null, false)

        // every view of the layout is required
        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The content container is only checked for presence; no reference to it is kept.
        ViewBindings.findChildViewById<LinearLayout>(rootView, ViewIds.content)
            ?: missingView(ViewIds.content)
        val primaryButton = ViewBindings.findChildViewById<Button>(rootView, ViewIds.login_cancel)
            ?: missingView(ViewIds.login_cancel)
        val primaryLabel = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.login_description)
            ?: missingView(ViewIds.login_description)
        val iconView = ViewBindings.findChildViewById<ImageView>(rootView, ViewIds.login_icon)
            ?: missingView(ViewIds.login_icon)
        val secondaryButton = ViewBindings.findChildViewById<Button>(rootView, ViewIds.login_link)
            ?: missingView(ViewIds.login_link)
        val secondaryLabel = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.login_title)
            ?: missingView(ViewIds.login_title)
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, ViewIds.login_toolbar)
            ?: missingView(ViewIds.login_toolbar)
        // Binds the included toolbar layout so that its toolbar is reachable as
        // includedBar.toolbar.
        val includedBar = ToolbarBinding.bind(toolbarView)
        // Assumes the layout root is a RelativeLayout; any other root throws ClassCastException.
        val root = rootView as RelativeLayout
        binding = CardActionBinding(
            root, primaryButton, primaryLabel, iconView, secondaryButton, secondaryLabel, includedBar
        )
        setContentView(root)

        setupToolbar(this, binding.includedBar.toolbar, getString(StringResources.app_name), false)

        // A failing Koin lookup is logged and rethrown as MPCException, which aborts onCreate
        // after the content is already set.
        val authenticationRepo: AuthenticationDataSource = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        // When not logged in, SplashActivity is started on top with the flag set, while this
        // activity stays below it with its cancelled default result.
        if (!authenticationRepo.isLoggedIn()) {
            startActivity(
                Intent(this, SplashActivity::class.java).putExtra(
                    INTENT_PARAM_HANDLE_THIRD_PARTY_LOGIN, true
                )
            )
        }

        // Either extra may be missing and leave the field null; appName is then passed as null to
        // the description format.
        appType = intent.getStringExtra(PARAM_APP_TYPE)
        appName = intent.getStringExtra(PARAM_APP_NAME)

        setResult(defaultResult)
    }

    var appType: String? = null
    private var appName: String? = null

    /**
     * Runs on every return to the screen, so texts and listeners are reset each time, overwriting
     * any error state that showLoginError put in place.
     */
    override fun onResume() {
        super.onResume()

        mainRepo.trackScreen(ScreenName.MergeLoginScreen.instance)

        with(binding) {
            secondaryLabel.text = getString(StringResources.merge_login_request_link_account_title)
            // appName fills both format arguments of the description.
            primaryLabel.text = getString(
                StringResources.merge_login_request_link_account_descr, appName, appName
            )

            secondaryButton.setText(StringResources.merge_login_request_link_now)
            secondaryButton.setOnClickListener(
                ActivityClickListener2(this@ThirdPartyLoginActivity, 1)
            )

            primaryButton.setOnClickListener(
                ThirdPartyLoginClickListener(
                    this@ThirdPartyLoginActivity
                )
            )
        }
    }
}
