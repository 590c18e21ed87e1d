/*
 * Shows a sign-in screen with mandatory username and password fields, a register button and a
 * forgot-password button. onCreate presets RESULT_CANCELED, binds the layout by hand, routes
 * button clicks to onClick and attaches a ValidatingTextWatcher to each field. The toolbar's done
 * action runs validateCredentials and, if it passes, starts MpLoginTask in the lifecycle scope.
 * The forgot-password dialog stores its input and wrapper in activity fields, which the watcher
 * and sendPasswordReset read, so sendPasswordReset needs showForgotPasswordDialog to have run
 * first. Button clicks and the done action do nothing while the inherited dialog property is
 * non-null.
 */
package at.calnoren.gui.activity.account

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.widget.MPTextInputLayout
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ActivityLoginBinding
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.databinding.BindingAdapters
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LoginActivity : BaseActivity(), View.OnClickListener {

    internal val storage: AppPreferences by inject()

    private lateinit var binding: ActivityLoginBinding
    /**
     * Set in onCreate from the binding; read by onClick, the done action, validateCredentials and
     * the forgot-password dialog.
     */
    private lateinit var mTxtUsername: EditText
    private lateinit var mTxtUsernameWrapper: MPTextInputLayout
    private lateinit var mTxtPassword: TextInputEditText
    private lateinit var mTxtPasswordWrapper: MPTextInputLayout
    /**
     * Stay null until the forgot-password dialog is first shown, then keep pointing at that
     * dialog's views, even after it is dismissed, until the next dialog replaces them.
     */
    private var forgotPasswordInput: EditText? = null
    private var forgotPasswordWrapper: MPTextInputLayout? = null
    /**
     * Assigned in onCreate; onClick skips registration while it is still null.
     */
    private var loginLauncher : ActivityResultLauncher<Intent>?= null


    override fun onClick(v: View) {
        when {
            // While the inherited dialog property is set, every click falls into this empty branch
            // and is ignored.
            dialog != null -> {
            }
            v.id == ViewIds.activity_login_btn_register -> {
                loginLauncher?.let {launcher ->
                    val email = mTxtUsername.text.toString().trim()
                    val intent = Intent(this, RegisterAccountActivity::class.java).apply {
                        putExtra("extra_prefilled_email", email)
                    }
                    launcher.launch(intent)
                }
            }
            v.id == ViewIds.activity_login_btn_forgot_password -> showForgotPasswordDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any finish that does not pass through the registration callback below reports
        // cancellation to the caller.
        setResult(RESULT_CANCELED)

        // Registered in onCreate because Activity Result API launchers must be registered before
        // the activity is started; a RESULT_OK from registration is passed on to this activity's
        // caller.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // Bind the layout views, failing on the first one that is missing
        val root = layoutInflater.inflate(LayoutIds.activity_login, null, false)
        val actionBar = ViewBindings.findChildViewById<View>(root, ViewIds.action_bar)
            ?: missingView(root, ViewIds.action_bar)
        val toolbarBinding = ToolbarBinding.bind(actionBar)
        val forgotPasswordButton = ViewBindings.findChildViewById<Button>(root, ViewIds.activity_login_btn_forgot_password)
            ?: missingView(root, ViewIds.activity_login_btn_forgot_password)
        val registerButton = ViewBindings.findChildViewById<Button>(root, ViewIds.activity_login_btn_register)
            ?: missingView(root, ViewIds.activity_login_btn_register)
        val passwordField = ViewBindings.findChildViewById<TextInputEditText>(root, ViewIds.activity_login_password)
            ?: missingView(root, ViewIds.activity_login_password)
        val passwordWrapper = ViewBindings.findChildViewById<MPTextInputLayout>(root, ViewIds.activity_login_password_wrapper)
            ?: missingView(root, ViewIds.activity_login_password_wrapper)
        val usernameField = ViewBindings.findChildViewById<EditText>(root, ViewIds.activity_login_username)
            ?: missingView(root, ViewIds.activity_login_username)
        val usernameWrapper = ViewBindings.findChildViewById<MPTextInputLayout>(root, ViewIds.activity_login_username_wrapper)
            ?: missingView(root, ViewIds.activity_login_username_wrapper)
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        binding = ActivityLoginBinding(
            root as LinearLayout,
            toolbarBinding,
            forgotPasswordButton,
            registerButton,
            passwordField,
            passwordWrapper,
            usernameField,
            usernameWrapper
        )
        setContentView(binding.root)

        setupToolbar(this, binding.toolbarInclude.toolbar, getString(StringResources.common_sign_in), true)

        // Two string resources joined with a space, which is what the SetTextI18n suppression on
        // onCreate covers.
        binding.secondButton.text = getString(StringResources.account_login_register) + " " + getString(StringResources.common_sign_up)
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        BindingAdapters.setOnSingleClick(this, binding.secondButton)
        BindingAdapters.setOnSingleClick(this, binding.firstButton)
        // Login TextFields
        mTxtUsername = binding.secondInput
        mTxtUsername.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
        mTxtUsernameWrapper = binding.secondLayout
        // Mandatory wrappers let checkAndSetErrorIfEmpty flag these fields when they are left
        // empty.
        mTxtUsernameWrapper.setMandatory(true)
        mTxtUsername.addTextChangedListener(ValidatingTextWatcher(mTxtUsername, mTxtUsernameWrapper))
        mTxtPassword = binding.firstInput
        mTxtPassword.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        mTxtPasswordWrapper = binding.firstLayout
        mTxtPasswordWrapper.setMandatory(true)
        mTxtPassword.addTextChangedListener(ValidatingTextWatcher(mTxtPassword, mTxtPasswordWrapper))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_activity_login, menu)
        val done = menu.findItem(ViewIds.menu_activity_login_done)
        // The !! throws if the done item has no icon; SRC_ATOP paints the icon's opaque pixels
        // white and keeps its shape.
        done.icon!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, ColorRes2.white),
            PorterDuff.Mode.SRC_ATOP
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.menu_activity_login_done -> {
                // Unlike the register prefill, these values are not trimmed, so leading or
                // trailing spaces reach validation and the login task.
                val email = mTxtUsername.text.toString()
                val password = mTxtPassword.text.toString()
                // Validation shows its own errors; a failed check or an open dialog still consumes
                // the item by returning true.
                if (dialog == null && validateCredentials(email, password)) {
                    // lifecycleScope cancels the coroutine when the activity is destroyed.
                    lifecycleScope.launch {
                        MpLoginTask(this@LoginActivity, email, password).run()
                    }
                }
                return true
            }
            android.R.id.home -> {
                // Up navigation closes the screen, leaving whatever result is currently set.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first display.
        mainRepo.trackScreen(ScreenName.AccountLoginScreen.instance)
    }



    private fun showForgotPasswordDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(StringResources.account_login_forgot_pw)
        val dialogView = layoutInflater.inflate(LayoutIds.dialog_forgot_pw, null, false)
        val input = ViewBindings.findChildViewById<EditText>(dialogView, ViewIds.dialog_forgot_pw_input)
            ?: missingView(dialogView, ViewIds.dialog_forgot_pw_input)
        val wrapper = (ViewBindings.findChildViewById<MPTextInputLayout>(dialogView, ViewIds.dialog_forgot_pw_layout)
            ?: missingView(dialogView, ViewIds.dialog_forgot_pw_layout)).apply {
            setMandatory(true)
            // Kept in the activity so sendPasswordReset and the watcher can reach the dialog's
            // views.
            forgotPasswordWrapper = this
        }
        input.apply {
            forgotPasswordInput = this
            setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            // Clears the field, then fills it with the trimmed username as a starting value for
            // the reset address.
            setText("")
            append(mTxtUsername.text.toString().trim())
            addTextChangedListener(ValidatingTextWatcher(this, wrapper))
        }

        dialogBuilder.setView(dialogView)
        // The send and cancel buttons get no-op listeners here; the dialog and this activity are
        // both passed to DialogShowListener.
        dialogBuilder.setPositiveButton(StringResources.common_button_send) { _, _ -> }
        dialogBuilder.setNeutralButton(StringResources.common_support, ReloginDialogListener(this))
        dialogBuilder.setNegativeButton(StringResources.common_button_cancel) { _, _ -> }
        // This local dialog is separate from the inherited dialog property that onClick and
        // onOptionsItemSelected check.
        val dialog = dialogBuilder.create().apply {
            setOnShowListener(DialogShowListener(this, this@LoginActivity))
        }
        dialog.show()
    }

    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Throws NullPointerException if no forgot-password dialog has been shown yet. On an invalid
     * address the dialog stays open and the wrapper shows the format error; on a valid one the
     * keyboard is hidden, the dialog closed and ForgotPasswordTask started with the untrimmed
     * text.
     */
    fun sendPasswordReset(dialog: AlertDialog, activity: LoginActivity) {
        val inputField = activity.forgotPasswordInput!!
        val inputWrapper = activity.forgotPasswordWrapper!!
        if (activity.validateEmail(inputField, inputWrapper)) {
            activity.hideKeyboard()
            dialog.dismiss()
            val email = inputField.text.toString()
            activity.lifecycleScope.launch {
                ForgotPasswordTask(activity, email).run()
            }
        }
    }

    fun validateCredentials(mail: String?, pwd: String?): Boolean {
        if (TextUtils.isEmpty(mail)) {
            // If the wrapper reports its field as empty, stop; otherwise clear any stale error and
            // go on.
            if (mTxtUsernameWrapper.checkAndSetErrorIfEmpty(true)) return false else mTxtUsernameWrapper.setErrorEnabled(false)
        }

        if (TextUtils.isEmpty(pwd)) {
            // The password is only checked for emptiness, never for format.
            if (mTxtPasswordWrapper.checkAndSetErrorIfEmpty(true)) return false else mTxtPasswordWrapper.setErrorEnabled(false)
        }

        when {
            Patterns.EMAIL_ADDRESS.matcher(mail ?: "").matches() -> return true
            Patterns.PHONE.matcher(mail ?: "").matches() -> {
                AppDialogs.showAlert(this,
                    getString(StringResources.bss_common_error),
                    getString(StringResources.common_email_phone_number_deprecated),
                    getString(StringResources.bss_common_button_ok),
                    null,
                    getString(StringResources.common_support),
                    DialogButtonListener(this, 0)
                )
            }
            else -> {
                AppDialogs.showAlert(this,
                    getString(StringResources.bss_common_error),
                    getString(StringResources.common_email_format_incorrect),
                    getString(StringResources.bss_common_button_ok),
                    null
                )
            }
        }
        return false
    }

    /**
     * Sets the format error text when the address fails the email pattern and clears the error
     * when it passes; the result is the pass/fail outcome.
     */
    private fun validateEmail(inputField: EditText, inputWrapper: MPTextInputLayout) : Boolean {
        val email = inputField.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputWrapper.error = getString(StringResources.common_email_format_incorrect)
        } else {
            inputWrapper.isErrorEnabled = false
            return true
        }
        return false
    }

    /**
     * Inner class so it can read the activity's forgot-password fields; mView tells which field it
     * watches.
     */
    inner class ValidatingTextWatcher(val mView: View, val mMPTextInputLayout: MPTextInputLayout) : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            // avoid forgot password validation in login fields and vice versa
            when {
                // The forgot-password field gets a live format check; the login fields never equal
                // it, so they fall through to the emptiness check.
                forgotPasswordInput != null && mView == forgotPasswordInput -> validateEmail(forgotPasswordInput!!, forgotPasswordWrapper!!)
                // If the wrapper flagged its field as empty, the error is left showing; otherwise
                // the next branch clears it.
                mMPTextInputLayout.checkAndSetErrorIfEmpty(true) -> return
                else -> mMPTextInputLayout.setErrorEnabled(false)
            }
        }
    }
}
