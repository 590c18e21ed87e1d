/*
 * Shows either a biometric prompt with a companion status dialog or a four-circle PIN dialog,
 * choosing by mode and by whether weak biometrics can authenticate. FingerprintCallback receives
 * BiometricPrompt results on a background executor and posts feedback to the UI thread. PinDialog
 * watches a hidden edit field, fills four circles, and once four characters are typed runs
 * prepare, which verifies, collects or confirms a code through AppPreferences. Both inner classes
 * store their dialog in the shared currentDialog. PinDialog also rewrites the outer mode as it
 * advances.
 */
package at.calnoren.gui.widget.passcodeauth

import android.content.Context
import android.graphics.Color
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings

import at.calnoren.common.R as CommonR
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.account.DialogButtonListener
import at.calnoren.gui.widget.MPTextView
import at.calnoren.mobilepocket.R
import at.calnoren.mpanalytics.tracking.view.ScreenViewEvent
import at.calnoren.mpanalytics.tracking.view.properties.AnalyticsSession
import at.calnoren.sync.AccountReset
import at.calnoren.utils.log.AppLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.Executors

/**
 * Constructing an instance immediately shows a dialog, so there is no separate show call. mode is
 * a var because PinDialog rewrites it, turning PIN_ACTIVATE into PIN_CHANGE.
 */
class PasscodeAuthDialog(@JvmField val activity: FragmentActivity,
                         @JvmField val listener: PasscodeAuthCallback,
                         var mode: PasscodeAuthMode) : KoinComponent {

    /**
     * Holds the stored passcode, the failed-attempt counter and the delete-data setting that
     * PinDialog reads and writes.
     */
    private val storage: AppPreferences by inject()

    /**
     * Points at whichever dialog was created last, fingerprint or PIN. Each inner class overwrites
     * it when it shows its own, and PinDialog dismisses it on success.
     */
    @JvmField
    var currentDialog: AlertDialog? = null

    /**
     * The lazy Koin injection itself, exposed as a field. analyticsRepo below delegates to this
     * same Lazy, so both resolve one instance.
     */
    @JvmField
    val repository = inject<AnalyticsRepository>()
    private val analyticsRepo: AnalyticsRepository by repository
    /**
     * One session object shared by the screen-view events that both dialogs send.
     */
    @JvmField
    val analyticsSession = AnalyticsSession()

    init {
        // ANY_ENTER and FINGERPRINT_ACTIVATE try biometrics first, and every other mode goes
        // straight to the PIN dialog. The inner instances are created only for their side effect
        // of showing a dialog.
        when (mode) {
            PasscodeAuthMode.ANY_ENTER, PasscodeAuthMode.FINGERPRINT_ACTIVATE -> showAuthentication()
            else -> PinDialog()
        }
    }

    fun showAuthentication() {
        // Anything other than BIOMETRIC_SUCCESS falls back to the PIN dialog, for example when no
        // fingerprint is enrolled or the hardware is missing.
        if (BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            PinDialog()
        } else {
            FingerprintCallback()
        }
    }

    /**
     * Creating it both starts the system biometric prompt and shows an app dialog whose icon and
     * status line reflect the prompt's results.
     */
    inner class FingerprintCallback : BiometricPrompt.AuthenticationCallback() {

        /**
         * handler is bound to the main looper, so runnables posted to it run on the UI thread.
         * retryAction restores the neutral hint when run.
         */
        @JvmField
        val handler = Handler(Looper.getMainLooper())
        @JvmField
        val retryAction = Runnable { resetStatus() }
        @JvmField
        val icon: ImageView?
        @JvmField
        val statusText: TextView?

        init {
            // Shared by the cancel and switch-to-PIN button listeners.
            val cancellationSignal = CancellationSignal()
            // The prompt delivers its callbacks on this single background thread, which is why
            // every view update below goes through activity.runOnUiThread.
            val executor = Executors.newSingleThreadExecutor()
            val biometricPrompt = BiometricPrompt(activity, executor, this)

            val promptBuilder = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(CommonR.string.passcode_use_fingerprint))
                    .setDescription(activity.getString(CommonR.string.passcode_fingerprint_description))
                    .setNegativeButtonText(activity.getString(CommonR.string.common_button_cancel))

            biometricPrompt.authenticate(promptBuilder.build())

            // Send analytics event
            analyticsRepo.trackAnalytics(ScreenViewEvent(analyticsSession))

            // Setup views
            val alertDialog = AlertDialog.Builder(activity, R.style.MPAlertDialog)
            alertDialog.setView(R.layout.dialog_passcode_fingerprint)
            alertDialog.setTitle(activity.getString(CommonR.string.passcode_use_fingerprint))
            // Not cancelable, so back presses and outside touches do not close it.
            alertDialog.setCancelable(false)
                    .setNegativeButton(CommonR.string.common_button_cancel, CancelClickListener(this@PasscodeAuthDialog, this, cancellationSignal))
            // Only ANY_ENTER offers switching to the PIN, while FINGERPRINT_ACTIVATE offers cancel
            // alone.
            if (mode === PasscodeAuthMode.ANY_ENTER) {
                alertDialog.setPositiveButton(activity.getString(CommonR.string.passcode_use_pin), DismissClickListener(this@PasscodeAuthDialog, cancellationSignal))
            }
            currentDialog = alertDialog.create()
            currentDialog?.show()
            // Views of a setView layout can only be found after show() has created the dialog
            // content, hence the lookup after show. If the layout lacks them they stay null, and
            // the safe calls tolerate that.
            icon = currentDialog?.findViewById(R.id.fingerprint_icon)
            statusText = currentDialog?.findViewById(R.id.fingerprint_status)
            resetStatus()
        }

        /**
         * Posts to the UI thread because it is called from the prompt's executor thread as well as
         * from init.
         */
        fun resetStatus() {
            activity.runOnUiThread(Runnable {
                icon?.setImageResource(R.drawable.ic_vector_fingerprint)
                statusText?.setText(CommonR.string.passcode_fingerprint_hint)
                statusText?.setTextColor(Color.rgb(0x90, 0x90, 0x90))
            })
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // A canceled prompt only restores the hint and reports no error.
            if (errorCode == BiometricPrompt.ERROR_CANCELED) {
                resetStatus()
                return
            }
            val errorMesage = errString.toString()
            // Any other error shows the system's message as a failure through
            // FingerprintFeedbackRunnable.
            activity.runOnUiThread(FingerprintFeedbackRunnable(this, errorMesage, false, this@PasscodeAuthDialog))
        }

        /**
         * Called for a finger that was read but not matched. The prompt keeps listening, and the
         * not-recognized text is shown as a failure.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            val failedMessage = activity.getString(CommonR.string.passcode_fingerprint_not_recognized)
            activity.runOnUiThread(FingerprintFeedbackRunnable(this, failedMessage, false, this@PasscodeAuthDialog))
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            val successMessage = activity.getString(CommonR.string.passcode_fingerprint_recognized)
            // Success goes through the same feedback runnable, with its flag set to true.
            activity.runOnUiThread(FingerprintFeedbackRunnable(this, successMessage, true, this@PasscodeAuthDialog))
        }
    }

    /**
     * Drives PIN entry. step tracks which entry of the flow is expected, and pinCode holds a new
     * code awaiting confirmation; prepare performs the transitions.
     */
    inner class PinDialog {
        /**
         * The hidden edit field. Its text length drives the circles, and clearing it empties them
         * through the text watcher.
         */
        val pinInput: EditText?
        private val circleViews: ArrayList<View>
        private var step: Int = 0
        private var pinCode: String? = null

        private val errorText: MPTextView
        private val titleText: MPTextView

        /**
         * Exposes the outer activity to PinTouchListener, which holds only this inner object.
         */
        val hostActivity: FragmentActivity
            get() = activity

        init {
            val context = activity
            step = 0
            // PIN_ACTIVATE has no old code to verify. It becomes PIN_CHANGE starting at step 1,
            // and this rewrites the outer mode for the rest of the flow.
            if (mode === PasscodeAuthMode.PIN_ACTIVATE) {
                mode = PasscodeAuthMode.PIN_CHANGE
                step = 1
            }
            // Send analytics event
            analyticsRepo.trackAnalytics(ScreenViewEvent(analyticsSession))
            val alertDialog = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = layoutInflater.inflate(R.layout.dialog_passcode_pin, null, false)

            // Every view of the layout must be present, else the dialog cannot be built
            fun <T : View> findRequiredView(id: Int): T =
                    ViewBindings.findChildViewById<T>(dialogView, id)
                            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

            val circle1 = findRequiredView<View>(R.id.activity_passcode_circle_1)
            val circle2 = findRequiredView<View>(R.id.activity_passcode_circle_2)
            val circle3 = findRequiredView<View>(R.id.activity_passcode_circle_3)
            val circle4 = findRequiredView<View>(R.id.activity_passcode_circle_4)
            val circleLayout = findRequiredView<LinearLayout>(R.id.activity_passcode_circle_layout)
            // Looked up only so the dialog fails early if the view is missing. pinInput is fetched
            // from the shown dialog below.
            findRequiredView<EditText>(R.id.activity_passcode_dummy_edit)
            errorText = findRequiredView(R.id.activity_passcode_error)
            titleText = findRequiredView(R.id.activity_passcode_title)

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            alertDialog.setView(dialogView as RelativeLayout)
            alertDialog.setTitle(context.getString(CommonR.string.passcode_use_pin))
            alertDialog.setCancelable(false)
                    .setNegativeButton(CommonR.string.common_button_cancel, FallbackClickListener(this@PasscodeAuthDialog))
            if (mode === PasscodeAuthMode.ANY_ENTER) {
                // verify fingerprint availability
                if (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
                    // The switch-to-fingerprint button appears only in ANY_ENTER, and only while
                    // biometrics can authenticate.
                    alertDialog.setPositiveButton(context.getString(CommonR.string.passcode_use_fingerprint), DialogButtonListener(this@PasscodeAuthDialog, 1))
                }
            }
            currentDialog = alertDialog.create()
            // Requests a visible keyboard when the window gains focus. showSoftInput below asks
            // again explicitly.
            currentDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            currentDialog?.show()
            pinInput = currentDialog?.findViewById(R.id.activity_passcode_dummy_edit)
            pinInput?.isFocusable = true
            pinInput?.requestFocus()
            pinInput?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
                // Every text change repaints the circles, and that repaint also triggers prepare
                // once four characters are typed.
                override fun afterTextChanged(s: Editable) {
                    updateCircles()
                }
            })

            // Show keyboard
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
            circleViews = ArrayList()
            // The list order matches circles 1 to 4, so index i is filled when the input has more
            // than i characters.
            circleViews.add(circle1)
            circleViews.add(circle2)
            circleViews.add(circle3)
            circleViews.add(circle4)
            // The initial paint happens with an empty field, so all circles start empty.
            updateCircles()
            // Touching the circle row brings the keyboard back if it was dismissed.
            circleLayout.setOnTouchListener(PinTouchListener(this))
        }

        /**
         * Success resets the failed-attempt counter. A failure is not counted here; showError
         * counts it.
         */
        fun verifyPin(code: String): Boolean {
            if (storage.checkPasscode(code)) {
                storage.resetFailedPasscodeAttempts()
                return true
            }
            return false
        }

        fun showError() {
            val context = activity
            val nextError: String
            // Only step-0 failures count as wrong passcode attempts. At later steps a failure
            // means the new code and its repeat differed.
            if (step == 0) {
                storage.incrementFailedPasscodeAttempts()
                val wrongInputs = storage.getFailedPasscodeAttempts()
                // For example, the first failure shows the singular text with 1, and the fifth
                // shows the plural text with 5.
                if (wrongInputs == 1) {
                    val tmpl = context.getString(CommonR.string.passcode_wrong_input)
                    nextError = String.format(tmpl, "1")
                } else if (wrongInputs > 9 && storage.isPasscodeDeleteData()) {
                    AccountReset.resetAccount(context, false, WrongCodeWipeCallback(this@PasscodeAuthDialog))
                    return
                } else {
                    val tmpl = context.getString(CommonR.string.passcode_wrong_inputs)
                    nextError = String.format(tmpl, wrongInputs.toString())
                }
            } else {
                nextError = context.getString(CommonR.string.passcode_codes_unequal)
            }

            // Clearing the field also empties the circles through the text watcher.
            pinInput?.setText("")
            errorText.text = nextError
        }

        fun updateTitle() {
            // PIN_ENTER always shows the plain prompt. PIN_CHANGE at step 1 asks for the new code.
            // Everything else asks for the old code at step 0 and for a repeat after that.
            if (mode === PasscodeAuthMode.PIN_ENTER) {
                titleText.setText(CommonR.string.passcode_enter_code)
            } else if (mode === PasscodeAuthMode.PIN_CHANGE && step == 1) {
                titleText.setText(CommonR.string.passcode_enter_new_code)
            } else {
                if (step == 0) {
                    titleText.setText(CommonR.string.passcode_enter_old_code)
                } else {
                    titleText.setText(CommonR.string.passcode_enter_code_again)
                }
            }
        }

        fun updateCircles() {
            val inputPin = pinInput?.text.toString()
            val pinLength = inputPin.length
            for (i in circleViews.indices) {
                // A failing background change is logged, and the remaining circles are still
                // painted.
                try {
                    circleViews[i].setBackgroundResource(if (i < pinLength) R.drawable.circle_filled else R.drawable.circle_empty)
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
            }
            // Exactly four characters post prepare 100 ms later, giving the filled fourth circle a
            // chance to appear before prepare clears the field or closes the dialog. The clearing
            // drops the length to 0, so prepare is not posted again.
            if (pinLength == circleViews.size) {
                pinInput?.postDelayed(Runnable { prepare() }, 100)
            }
        }

        /**
         * Handles one complete entry. Trace for a change: the old code is verified at step 0,
         * which moves to step 1; the new code is kept in pinCode and step becomes 2; a matching
         * repeat is saved and the dialog closes, while a mismatch clears pinCode and returns to
         * step 1.
         */
        private fun prepare() {
            val context = activity
            val enteredPinCode = pinInput?.text.toString()
            // In these modes step stays 0, so showError counts every failure.
            if (mode === PasscodeAuthMode.PIN_ENTER || mode === PasscodeAuthMode.ANY_ENTER || mode === PasscodeAuthMode.PIN_DEACTIVATE) {
                if (verifyPin(enteredPinCode)) {
                    // Deactivation removes the stored code once it is verified.
                    if (mode === PasscodeAuthMode.PIN_DEACTIVATE) storage.setPasscodePassword("")
                    currentDialog?.dismiss()
                    listener.onSuccess()
                } else {
                    showError()
                }
            } else if (step == 0) {
                if (mode === PasscodeAuthMode.PIN_CHANGE) {
                    // verify current pin
                    if (!verifyPin(enteredPinCode)) {
                        // A wrong old code counts as a failed attempt and leaves step at 0 for
                        // another try.
                        showError()
                        mode = PasscodeAuthMode.PIN_CHANGE
                        updateTitle()
                        return
                    }
                    // proceed with new pin entry
                    pinInput?.setText("")
                    // pinCode is cleared so the next entry is taken by the new-code branch below.
                    pinCode = null
                    pinInput?.requestFocus()
                    step++
                    updateTitle()
                    updateCircles()
                } else {
                    // Any mode not handled above has no old code to check. The first entry is the
                    // new code, and step 1 with a non-null pinCode then goes straight to the
                    // comparison.
                    pinCode = enteredPinCode
                    pinInput?.setText("")
                    step++
                    updateTitle()
                    updateCircles()
                }
            } else if (pinCode == null) {
                // The first entry of the new code, after the old one was verified; it is asked for
                // again.
                pinCode = enteredPinCode
                pinInput?.setText("")
                step++
                updateTitle()
                updateCircles()
            } else {
                val codesEqual = pinCode != null && pinCode.equals(enteredPinCode)
                if (codesEqual) {
                    // Only a repeat that matches is stored as the passcode.
                    storage.setPasscodePassword(enteredPinCode)
                    currentDialog?.dismiss()
                    listener.onSuccess()
                } else {
                    // Codes are not equal, show error
                    pinCode = null
                    // At this step showError shows the codes-unequal text rather than counting an
                    // attempt.
                    showError()
                    // A mismatch asks for the new code twice again.
                    step = 1
                    updateTitle()
                    updateCircles()
                }
            }
        }
    }
}
