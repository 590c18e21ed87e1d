package at.calnoren.gui.activity.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.utils.LocationPermissions
import at.calnoren.utils.TrackedLiveData
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs the start-up tasks in the order of [SplashTask]. A task that needs the screen posts its
 * event; the activity answers with [onTaskFinished] (or [runTask] for the notification task).
 * After the last task [fragmentEvent] hands over to the main shell.
 */
class SplashViewModel internal constructor(
    val storage: AppPreferences,
    internal val locationPermissions: LocationPermissions,
) : ViewModel() {

    /** Start-up errors; SplashUpdateRequiredTask and SplashDeferredTask set it on the main thread. */
    @JvmField
    val state = MutableLiveData<SplashState>()
    val tokenUiEvent: LiveData<SplashState> get() = state

    /** Server chooser of test builds, and the restart after the server changed. */
    val navigationEvent = TrackedLiveData<Any>()
    val restartEvent = TrackedLiveData<Any>()

    /** true: the account was removed (startup), invalidated (misc); the signature check (dispatch). */
    val tokenStartupEvent = TrackedLiveData<Boolean>()
    val tokenMiscEvent = TrackedLiveData<Boolean>()
    val tokenDispatchEvent = TrackedLiveData<Boolean>()

    val gdprEvent = TrackedLiveData<Any>()
    val passcodeEvent = TrackedLiveData<Any>()
    val locationPermissionRequest = TrackedLiveData<Any>()
    val refreshEvent = TrackedLiveData<Any>()
    val fragmentEvent = TrackedLiveData<Any>()
    val cancelEvent = TrackedLiveData<Any>()

    /** The consent screen is shown as an upgrade when terms were accepted before. */
    @JvmField
    var tacGdprUpgrade = false

    /** Set while an update is required; the chain stops until a retry clears it. */
    @JvmField
    var enforceUpdate = false

    private val finishedTasks = mutableSetOf<SplashTask>()
    private var notificationTaskStarted = false

    fun startTasks() {
        finishedTasks.clear()
        notificationTaskStarted = false
        SplashInitTask(this).run()
    }

    fun isReady(): Boolean = finishedTasks.size == SplashTask.entries.size

    fun runTask(task: SplashTask) {
        when (task) {
            SplashTask.TASK_INIT_APP -> viewModelScope.launch { initApp() }
            SplashTask.TASK_TERMS -> viewModelScope.launch {
                val status = RepoKoinComponent.termsAndConditionsRepo.value.statusFlow.first()
                val accepted = RepoKoinComponent.termsAndConditionsRepo.value.getTacContent()
                // Terms accepted in another version than the app's are asked again, in the update form.
                if (status == MPCTacStatus.ACCEPTED && accepted?.termsVersion == TacGdprConsentActivity.TERMS_VERSION &&
                    accepted.privacyVersion == TacGdprConsentActivity.PRIVACY_VERSION) {
                    onTaskFinished(task)
                } else {
                    tacGdprUpgrade = accepted != null
                    gdprEvent.postValue(null)
                }
            }
            SplashTask.TASK_PASSCODE ->
                if (storage.hasPasscode()) passcodeEvent.postValue(null) else onTaskFinished(task)
            SplashTask.TASK_PUSHWOOSH -> viewModelScope.launch {
                // On a first start the init task's sync met the terms not yet accepted; it runs now.
                runCatching { (RepoKoinComponent.configurationsRepo.value as ConfigurationsRepo).syncConfigurationsIfNeeded() }
                handlePushwoosh()
            }
            // The first run asks the activity; its second call means there is nothing to ask.
            SplashTask.TASK_NOTIFICATION_PERMISSION -> if (notificationTaskStarted) {
                onTaskFinished(task)
            } else {
                notificationTaskStarted = true
                refreshEvent.postValue(null)
            }
        }
    }

    fun onTaskFinished(task: SplashTask) {
        if (!finishedTasks.add(task)) return
        val next = SplashTask.entries.getOrNull(task.ordinal + 1)
        if (next != null) runTask(next) else fragmentEvent.postValue(null)
    }

    /** The server chooser's answer: a new base URL restarts the app on it. */
    fun handleInput(text: String) {
        if (text.isNotEmpty() && text != storage.baseUrl) {
            storage.baseUrl = text
            restartEvent.postValue(null)
        }
    }

    private suspend fun initApp() {
        tokenDispatchEvent.postValue(MobilePocketApplication.isKnownSignature)
        if (storage.isUserDeleted) {
            storage.isUserDeleted = false
            tokenStartupEvent.postValue(true)
        }
        if (storage.isUserInvalidated) {
            storage.isUserInvalidated = false
            tokenMiscEvent.postValue(true)
        }
        try {
            // A first start (or a removed account) signs in anonymously before anything else.
            val authenticationRepo = RepoKoinComponent.authenticationRepo.value
            if (!authenticationRepo.isLoggedIn()) {
                authenticationRepo.login(LoginCredentials.AnonymousCredentials())
            }
            (RepoKoinComponent.configurationsRepo.value as ConfigurationsRepo).syncConfigurationsIfNeeded()
        } catch (e: MPCException) {
            when (e.error) {
                is MPCError.UpgradeClient -> {
                    enforceUpdate = true
                    SplashUpdateRequiredTask(this, e).run()
                }
                is MPCError.UserDeleted, is MPCError.LoginInvalidated -> SplashDeferredTask(0, this, e).run()
                is MPCError.Offline, is MPCError.Timeout -> state.value = SplashState(ErrorType.ERROR_INTERNET_REQUIRED, e)
                is MPCError.NotInitialized -> state.value = SplashState(ErrorType.ERROR_INIT_INCOMPLETE, e)
                // A first start: the configurations follow once the terms task has them accepted.
                is MPCError.TermsNotAccepted -> onTaskFinished(SplashTask.TASK_INIT_APP)
                else -> state.value = SplashState(ErrorType.ERROR_UNEXPECTED, e)
            }
            return
        }
        if (!enforceUpdate) onTaskFinished(SplashTask.TASK_INIT_APP)
    }

    /**
     * Only INTERNET_REQUIRED gets the splash's own retry/close dialog; the other kinds go to
     * ErrorHandler, which picks the dialog from the error (update required, account removed).
     */
    enum class ErrorType(val kind: SplashState.Kind) {
        ERROR_INIT_INCOMPLETE(SplashState.Kind.MPC_INIT_INCOMPLETE),
        ERROR_INTERNET_REQUIRED(SplashState.Kind.INTERNET_REQUIRED),
        ERROR_UPDATE_REQUIRED(SplashState.Kind.UNEXPECTED_ERROR),
        ERROR_ACCOUNT_DEACTIVATED(SplashState.Kind.UNEXPECTED_ERROR),
        ERROR_UNEXPECTED(SplashState.Kind.UNEXPECTED_ERROR),
    }

    class SplashState(val type: ErrorType, val error: Throwable) {
        val kind: Kind get() = type.kind

        enum class Kind { MPC_INIT_INCOMPLETE, INTERNET_REQUIRED, UNEXPECTED_ERROR }
    }

    /**
     * The same lambda-to-Observer adapter as in the activity; wrappers around one function compare
     * equal.
     */
    private class ViewModelFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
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
