/*
 * Hosts the splash screen. It ties each SplashViewModel event to an observer that shows a dialog,
 * a prompt or the next screen, and it starts the task chain on a fresh start. Permission answers
 * come back in onRequestPermissionsResult and are turned into onTaskFinished calls, so the chain
 * waits for the user. The nested classes adapt text input, passcode results and plain functions to
 * the view model and to LiveData.
 */
package at.calnoren.gui.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import at.privatra.sdk.bluecodesdk.business.token.TokenDispatchAction
import at.privatra.sdk.bluecodesdk.business.token.TokenMiscDispatcher
import at.privatra.sdk.bluecodesdk.business.token.TokenStartupDispatcher
import at.privatra.sdk.bluecodesdk.business.token.TokenUiDispatcher
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.account.ActivityResultDispatcher
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.fragments.FragmentDispatchLambda
import at.calnoren.gui.activity.home.RefreshOrNotificationObserver
import at.calnoren.gui.activity.home.SearchScrollOrNavObserver
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthCallback
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.ActivitySplashBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.pushwoosh.PushwooshUtils
import at.calnoren.utils.LocationPermissions
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {
    /**
     * Lazy, so the preferences are looked up only on first use in onRequestPermissionsResult.
     */
    @JvmField
    val storage: Lazy<AppPreferences> = inject()

    /**
     * Set in onCreate, before onResume reads it to play the animation.
     */
    private lateinit var binding: ActivitySplashBinding

    val viewModel: SplashViewModel by viewModel()

    @JvmField
    internal val permissionManager: Lazy<LocationPermissions> = inject()

    /**
     * Assigned in onCreate, because result launchers must be registered before the activity
     * reaches STARTED.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    var initialized = false

    override fun isSubActivity(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the theme applies to everything the activity inflates.
        setTheme(R.style.MobilePocketMainActivityTheme)
        super.onCreate(savedInstanceState)

        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultDispatcher(this, 2)
        )

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This opens the server chooser. A changed base URL given to handleInput comes back as
        // restartEvent on the next line.
        viewModel.navigationEvent.observe(this, SearchScrollOrNavObserver(this, viewModel, 1))
        viewModel.restartEvent.observe(this, RestartAppObserver(this))

        // Each dispatcher takes the event value as a function argument, and
        // ActivityFunctionObserver hands every value to it. tokenUiEvent carries the SplashState
        // errors that initApp sets.
        viewModel.tokenUiEvent.observe(
            this, ActivityFunctionObserver(
                TokenUiDispatcher(
                    this, 2
                )
            )
        )
        viewModel.tokenStartupEvent.observe(
            this,
            ActivityFunctionObserver(
                TokenStartupDispatcher(
                    this, 2
                )
            )
        )
        viewModel.tokenMiscEvent.observe(
            this,
            ActivityFunctionObserver(
                TokenMiscDispatcher(
                    this, 2
                )
            )
        )
        viewModel.tokenDispatchEvent.observe(
            this,
            ActivityFunctionObserver(
                TokenDispatchAction(
                    this, 1
                )
            )
        )

        // Posted when the terms were never accepted or were accepted in an older version.
        viewModel.gdprEvent.observe(this, SplashGdprObserver(this, viewModel))
        // Declining the terms ends the start.
        viewModel.cancelEvent.observe(this) { finish() }
        // Posted only when a passcode is stored; otherwise the passcode task finishes without it.
        viewModel.passcodeEvent.observe(this, PasscodeCheckObserver(this, viewModel))

        // Posted by handlePushwoosh when a location prompt is needed; the answers arrive in
        // onRequestPermissionsResult below.
        viewModel.locationPermissionRequest.observe(this, SplashInitObserver(this))

        // Posted after the last task to hand over from the splash screen.
        viewModel.fragmentEvent.observe(
            this, ActivityFunctionObserver(
                FragmentDispatchLambda(
                    this, 1
                )
            )
        )

        // Posted by the first run of the notification task; the answer finishes it under request
        // code 17.
        viewModel.refreshEvent.observe(
            this,
            RefreshOrNotificationObserver(
                this, 1
            )
        )

        // The view model outlives a configuration change, so the tasks start only once.
        if (savedInstanceState == null) viewModel.startTasks()
    }

    /**
     * Every branch finishes a task except the background prompt, which leaves TASK_PUSHWOOSH open
     * until its own answer arrives.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // location permission
            1 -> {
                // Asked once; later starts go on without the prompt.
                storage.value.setLocationPermissionSet()
                // Foreground access was answered, but background access is still wanted, so a
                // second prompt follows instead of finishing the task.
                if (permissionManager.value.needsBackgroundPrompt()) {
                    permissionManager.value.requestBackgroundLocation(this)
                } else if (PushwooshUtils.isLocationReady()) {
                    if (PushwooshUtils.isLocationReady()) PushwooshUtils.registerPushwoosh()
                    viewModel.onTaskFinished(SplashTask.TASK_PUSHWOOSH)
                } else {
                    viewModel.onTaskFinished(SplashTask.TASK_PUSHWOOSH)
                }
            }

            // background location permission
            2 -> {
                // The task finishes whether or not background access was granted.
                if (PushwooshUtils.isLocationReady()) PushwooshUtils.registerPushwoosh()
                viewModel.onTaskFinished(SplashTask.TASK_PUSHWOOSH)
            }

            // notification permission
            17 -> {
                // Any answer, granted or not, finishes the notification task.
                viewModel.onTaskFinished(SplashTask.TASK_NOTIFICATION_PERMISSION)
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from a permission prompt.
        mainRepo.trackScreen(ScreenName.SplashScreen.instance)

        binding.mpAnimation.run {
            playAnimation()
        }
    }

    /**
     * Passes a text result to handleInput. A null result becomes empty, and handleInput ignores
     * that, just as it ignores a URL equal to the current one.
     */
    class TextResultListener(private val viewModel: SplashViewModel) {
        fun onResult(value: Any?) {
            val text = value as String?
            viewModel.handleInput(text ?: "")
        }
    }

    /**
     * Success finishes TASK_PASSCODE. The fallback closes the whole task stack, which ends the
     * start.
     */
    class PasscodeCallback(
        private val activity: SplashActivity,
        private val viewModel: SplashViewModel
    ) : PasscodeAuthCallback {
        override fun onSuccess() {
            viewModel.onTaskFinished(SplashTask.TASK_PASSCODE)
        }

        override fun onFallback() {
            activity.finishAffinity()
        }
    }

    /**
     * Wraps a function as an Observer. equals and hashCode go by the wrapped function, so two
     * wrappers of the same function count as one observer.
     */
    private class ActivityFunctionObserver<T>(private val function: (T) -> Any?) : Observer<T>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
