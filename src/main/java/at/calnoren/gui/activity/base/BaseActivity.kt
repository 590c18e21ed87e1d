/*
 * Shared base for the app's screens: it sets up the action bar with a tinted up icon, applies
 * theme colors to the toolbar and status bar, manages one pending dialog and hides the keyboard
 * when the screen stops. On creation, sub-screens may start an in-app review flow, and the splash
 * screen clears the stored permanently-denied location flag when location is granted. Permission
 * requests made through requestPermissionsAndTrack give their ids to the analytics repository
 * first, and each permission result passes them back through addCallback, while location denials
 * without rationale are stored in preferences. openHelpshift logs in to the support library with
 * the mobile client id and opens chat or FAQs with metadata built from repositories and
 * preferences.
 */
package at.calnoren.gui.activity.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.appreviews.ReviewPrompter
import at.calnoren.appreviews.ReviewTaskListener
import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.mobilepocket.R
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.AppDialogs
import at.calnoren.webservice.rest.ErrorHandler
import at.calnoren.webservice.rest.WebserviceHandler
import co.touchlab.kermit.Logger
import at.calnoren.utils.log.AppLogger
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.android.get
import java.util.ArrayList
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by initializeActivity, setupToolbar and setupContentViewWithToolbar; stays null when the
     * layout has no view with R.id.toolbar.
     */
    var toolbar: Toolbar? = null
    /**
     * Subclasses assign it; showPendingDialog shows it, and dismissDialog and onPause close it
     * without clearing the reference.
     */
    protected var dialog: AlertDialog? = null
    /**
     * Guards maximizeBrightness so the window attributes are changed at most once per activity
     * instance.
     */
    private var screenBrightnessSet = false

    /** True while the activity is in the foreground (resumed). */
    @JvmField
    protected var isActive = false

    /**
     * The Lazy is kept in its own field so onCreate can reach the preferences through
     * storageLazy.value; Koin resolves the instance on first access.
     */
    private val storageLazy = lazy<AppPreferences> { get() }
    private val storage: AppPreferences by storageLazy

    private val cardRepoLazy = lazy<CardInsuranceRepository> { get() }
    private val cardRepo: CardInsuranceRepository by cardRepoLazy

    private val mainRepoLazy = lazy<AnalyticsRepository> { get() }
    val mainRepo: AnalyticsRepository by mainRepoLazy

    /**
     * HomeActivity is the only screen not counted as a sub-screen unless a subclass overrides
     * this, and only sub-screens may trigger the review prompt.
     */
    open fun isSubActivity() = this !is HomeActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any subclass sets its content view; if no action bar exists yet, the
        // null-safe let in setupActionBar makes this a no-op, and the toolbar helpers call
        // setupActionBar again later.
        setupActionBar(null, true, true)

        val prompter = ReviewPrompter(this)
        if (isSubActivity() && prompter.shouldRequestReview()) {
            val appContext = applicationContext
            // Falls back to the activity's application context when that context reports no
            // application context of its own.
            val context = appContext.applicationContext ?: appContext
            val reviewManager = ReviewManagerFactory.create(context)
            // The cast lets the generic ReviewTaskListener, which gets both the manager and the
            // prompter, be attached to the review-info task.
            @Suppress("UNCHECKED_CAST")
            (reviewManager.requestReviewFlow() as Task<Any?>).addOnCompleteListener(
                ReviewTaskListener(reviewManager, prompter)
            )
        }

        if (this is SplashActivity) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Either the fine or the coarse grant is enough to reset the flag that
                // onRequestPermissionsResult sets on a permanent denial; this is the only place
                // the shown code sets it back to false.
                storageLazy.value.isLocationPermissionDeniedPermanently = false
            }

            // Only the splash screen removes itself from the analytics repository's callbacks, the
            // counterpart of addCallback in onRequestPermissionsResult.
            mainRepo.removeCallback(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The app-wide dialog in AppDialogs is touched only when this activity owns it, so a
        // dialog of another screen survives; cancel errors are logged, and the reference is reset
        // even when the dialog was not showing.
        val currentDialog = AppDialogs.currentDialog
        if (currentDialog != null && currentDialog.ownerActivity == this) {
            if (AppDialogs.currentDialog!!.isShowing) {
                try {
                    AppDialogs.currentDialog!!.cancel()
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
            }
            AppDialogs.currentDialog = null
        }
    }

    /**
     * Posted to the UI thread so it can be called from a background thread; the null check inside
     * the lambda covers the dialog being cleared before the lambda runs.
     */
    fun dismissDialog() {
        if (dialog != null) {
            runOnUiThread { dialog?.dismiss() }
        }
    }

    fun showPendingDialog() {
        if (dialog != null) {
            runOnUiThread { dialog?.show() }
        }
    }

    /**
     * The home/up button simply finishes this activity; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A menu-key release is reported as consumed, so the hardware menu key never reaches the
     * default handling on release; presses and all other keys are passed on to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return (event.keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_UP)
                || super.dispatchKeyEvent(event)
    }

    /**
     * A null fragmentEnum selects the main theme. The check compares ordinals, so reordering
     * FragmentEnum entries changes which entry gets Privatra styling.
     */
    fun applyTheme(fragmentEnum: FragmentEnum?) {
        // the entry with ordinal 3 uses the Privatra styling
        val isPrivatra = fragmentEnum?.ordinal == 3
        // The second argument, true, forces the style's attributes to override those already set
        // by the manifest theme.
        theme.applyStyle(
            if (isPrivatra) R.style.PrivatraAppTheme else R.style.MobilePocketMainActivityTheme,
            true
        )
        // Example: for a null fragmentEnum or any entry other than ordinal 3, the toolbar gets
        // colorPrimary and the status bar colorPrimaryDark; for ordinal 3, they get blue_code_blue
        // and privatra_primary_color_dark.
        val toolbarColor =
            if (isPrivatra) at.calnoren.common.R.color.blue_code_blue else at.calnoren.common.R.color.colorPrimary
        val statusBarColor =
            if (isPrivatra) at.calnoren.common.R.color.privatra_primary_color_dark else at.calnoren.common.R.color.colorPrimaryDark
        // This flag is needed for the statusBarColor set on the next line to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        try {
            val color = ContextCompat.getColor(this, toolbarColor)
            val drawable = ColorDrawable(color)
            supportActionBar?.setBackgroundDrawable(drawable)
        } catch (e: Exception) {
            // keep the current action bar background
        }
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onPause() {
        super.onPause()
        isActive = false

        // The pending dialog is closed whenever the screen leaves the foreground, and it only
        // comes back through another showPendingDialog call.
        if (dialog != null) {
            dismissDialog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only these two permissions update the stored flag; all other permissions just go to the
        // analytics repository.
        val locationPermissions = setOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // A location denial for which shouldShowRequestPermissionRationale returns false counts as
        // permanent and sets the flag. Example: fine location denied with rationale false sets
        // true, while a grant or a denial with rationale true leaves the stored value unchanged.
        permissions.forEachIndexed { index, s ->
            if (s in locationPermissions && grantResults[index] == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])
            ) {
                storage.isLocationPermissionDeniedPermanently = true
            }
        }

        // Every result, including grants and non-location permissions, reaches the repository with
        // the requested names, mirroring the ids given to setTrackedIds in
        // requestPermissionsAndTrack.
        mainRepo.addCallback(this, ArrayList(permissions.toList()))
    }

    override fun onStop() {
        super.onStop()

        // Each stop hides the keyboard of the focused view, if there is one.
        hideKeyboard()
    }

    /**
     * Sets the window's brightness to 1f, the top of the 0 to 1 range, and keeps the screen on;
     * nothing in this class undoes either change.
     */
    fun maximizeBrightness() {
        if (!screenBrightnessSet) {
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1f
            window.attributes = layoutParams
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            screenBrightnessSet = true
        }
    }

    /**
     * customView drives both the home-button and up-as-home settings, while showBack picks the
     * back arrow over the drawer icon; a null title keeps the current one, custom display is
     * always turned off and home is always shown.
     */
    @Suppress("SameParameterValue")
    fun setupActionBar(title: String?, customView: Boolean, showBack: Boolean) {
        supportActionBar?.let { actionBar ->
            title?.let { actionBar.title = it }
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setHomeButtonEnabled(customView)
            actionBar.setDisplayHomeAsUpEnabled(customView)
            actionBar.setDisplayShowHomeEnabled(true)
            val drawableIcon =
                if (showBack) R.drawable.ic_actionbar_back else R.drawable.ic_actionbar_drawer

            // apply custom tint
            actionBar.setHomeAsUpIndicator(
                getTintedDrawable(
                    resources,
                    drawableIcon, at.calnoren.common.R.color.colorToolbarForeground
                )
            )
        }
    }

    /**
     * Returns null only when resources is null; the passed resources is otherwise unused, because
     * the drawable and the color are loaded through this activity. SRC_IN paints the tint over the
     * icon's pixels and keeps the icon's shape from its alpha.
     */
    fun getTintedDrawable(
        resources: Resources?,
        @DrawableRes drawableResId: Int,
        @ColorRes colorResId: Int
    ): Drawable? {
        return resources?.let {
            AppCompatResources.getDrawable(this, drawableResId)!!.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                DrawableCompat.setTint(
                    wrappedDrawable,
                    ContextCompat.getColor(this, colorResId)
                )
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
                wrappedDrawable
            }
        }
    }

    /**
     * The tracked ids are stored before the system request, so the matching
     * onRequestPermissionsResult can report them through addCallback.
     */
    fun requestPermissionsAndTrack(permissions: Array<String>, requestCode: Int) {
        mainRepo.setTrackedIds(ArrayList(permissions.toList()))
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * Without a callback, an empty lambda is passed to ErrorHandler.
     */
    fun reportException(ex: Throwable, callback: () -> Unit = {}) {
        ErrorHandler.handle(this, ex, callback)
    }

    /** A touch on a screen's content (the home list) puts the keyboard away. */
    fun onContentTouched() = hideKeyboard()

    /**
     * Focus is cleared before the keyboard is hidden from the focused view's window; with no
     * focused view, nothing happens. HIDE_NOT_ALWAYS leaves a keyboard that was forced open
     * showing.
     */
    fun hideKeyboard() {
        currentFocus?.let {
            it.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * The old screens' setup: the content view, and its toolbar (where the layout has one) as the
     * action bar, whose up button shows a back arrow when displayHomeAsUpEnabled.
     */
    protected fun initializeActivity(@LayoutRes layout: Int, title: String?, displayHomeAsUpEnabled: Boolean) {
        setContentView(layout)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
            setupActionBar(title, displayHomeAsUpEnabled, displayHomeAsUpEnabled)
        }
    }

    /** The old data layer's report of a failed request (WebserviceHandler), over this screen. */
    protected fun handleWebserviceError(e: Exception) = WebserviceHandler.handleWebserviceError(e, this)

    /** Keeps the copy and paste action mode off the search field, as the current search screens do. */
    fun disableActionMode(searchView: SearchView?) {
        // search_src_text is the text field inside the AppCompat SearchView; a null SearchView or
        // a missing field makes this a no-op.
        searchView?.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            ?.customSelectionActionModeCallback = NoOpActionModeCallback()
    }

    /**
     * The pending dialog is shown first and always dismissed in finally, and any exception is only
     * logged, so a failure just leaves no support screen open. isChat chooses between conversation
     * and FAQs, and reportEvent adds the AdjustAnalytics event.
     */
    fun openHelpshift(isChat: Boolean, reportEvent: Boolean) {
        try {
            showPendingDialog()
            mainRepo.trackAnalyticsError(ScreenName.HelpScreen.instance)

            if (reportEvent) {
                AdjustAnalytics.trackEvent(R.string.event_options_help)
            }

            MobilePocketApplication.installHelpshift()

            val anonymousUserData = HashMap<String, String>()

            // Failing to get the repository is turned into an MPCException, which the outer catch
            // logs, so no support screen opens.
            val authenticationRepo: AuthenticationDataSource = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            val userId = authenticationRepo.mobileClientId

            // Without a mobile client id, an empty map is passed.
            if (userId != null) {
                anonymousUserData["userId"] = userId
            }

            com.helpshift.Helpshift.login(anonymousUserData)

            val config = HashMap<String, Any>()
            // buildSupportMetadata reads the same repository again and can also throw, and the
            // outer catch handles that case too.
            config["customIssueFields"] = buildSupportMetadata()

            if (isChat) {
                com.helpshift.Helpshift.showConversation(this, config)
            } else {
                com.helpshift.Helpshift.showFAQs(this, config)
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        } finally {
            dismissDialog()
        }
    }

    /**
     * Each entry is a map of type and value for the support library's custom issue fields.
     * Example: 3 stored cards give "cardcount" as type "number" with value "3". "mpccoremigration"
     * is added only when a status is stored, while "mobileclientid" is added even when its value
     * is null.
     */
    @Throws(Exception::class)
    private fun buildSupportMetadata(): HashMap<String, Any> {
        val metaData = HashMap<String, Any>()

        val authenticationRepo: AuthenticationDataSource = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        val mobileClientId =
            authenticationRepo.mobileClientId
        metaData["mobileclientid"] = mapOf("type" to "singleline", "value" to mobileClientId)
        metaData["cardcount"] = mapOf("type" to "number", "value" to cardRepo.getAllCards().size.toString())
        metaData["initialinstallversion"] = mapOf("type" to "singleline", "value" to storage.initInstallVersionName)
        storage.mpcCoreMigrationStatus?.let {
            metaData["mpccoremigration"] = mapOf("type" to "singleline", "value" to it)
        }
        return metaData
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Delegates to reportException with its default empty callback.
         */
        fun reportError(activity: BaseActivity, e: Throwable) {
            activity.reportException(e)
        }

        /**
         * Makes the given toolbar the action bar and stores it; showBack drives both the up button
         * and the choice of the back icon.
         */
        fun setupToolbar(activity: BaseActivity, toolbar: Toolbar, title: String?, showBack: Boolean) {
            activity.setSupportActionBar(toolbar)
            activity.toolbar = toolbar
            activity.setupActionBar(title, showBack, showBack)
        }

        /**
         * The layout must contain a Toolbar with R.id.toolbar, because the cast is not null-safe,
         * unlike initializeActivity, which skips a missing toolbar; the back arrow is always
         * enabled.
         */
        fun setupContentViewWithToolbar(activity: BaseActivity, layoutResId: Int, title: String?) {
            activity.setContentView(layoutResId)

            // Find toolbar by using ID, there is no need to provide in function param
            activity.toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar
            activity.setSupportActionBar(activity.toolbar)
            activity.setupActionBar(title, true, true)
        }
    }
}
