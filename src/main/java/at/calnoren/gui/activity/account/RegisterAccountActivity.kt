/*
 * Runs sign-up by email and password: it binds three input fields, validates them as the user
 * types, and starts RegisterTask from the done menu item. Each field has a FieldTextWatcher that
 * picks its validator by view id. The email and password validators end by checking that the two
 * passwords match, so that result updates whichever field changes. The done action runs all checks
 * in order before registration starts in the lifecycle scope. The result defaults to canceled.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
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
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.widget.MPTextInputLayout
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.databinding.RegisterAccountBinding
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mpanalytics.ScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class RegisterAccountActivity : BaseActivity() {
    /**
     * Internal rather than private, so other code in the module can reach the stored preferences
     * through the activity.
     */
    internal val accountStorage: AppPreferences by inject()

    private lateinit var binding: RegisterAccountBinding

    private lateinit var mTILUsername: MPTextInputLayout
    private lateinit var mTxtUsername: EditText

    private lateinit var mTILPassword: MPTextInputLayout
    private lateinit var mTxtPassword: EditText

    private lateinit var mTILPasswordAgain: MPTextInputLayout
    private lateinit var mTxtPasswordAgain: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root later becomes the content view.
        val view = layoutInflater.inflate(LayoutIds.activity_register_account, null, false)

        // Looks up a view of the layout and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name if the layout lacks the view, so a broken
        // layout fails at creation.
        val toolbar = ToolbarBinding.bind(requireView<View>(ViewIds.action_bar))
        val txtPassword = requireView<EditText>(ViewIds.activity_register_account_txtpassword)
        val txtPasswordWrapper = requireView<MPTextInputLayout>(ViewIds.activity_register_account_txtpassword_wrapper)
        val txtPasswordAgain = requireView<EditText>(ViewIds.activity_register_account_txtpasswordagain)
        val txtPasswordAgainWrapper =
            requireView<MPTextInputLayout>(ViewIds.activity_register_account_txtpasswordagain_wrapper)
        val txtUsername = requireView<EditText>(ViewIds.activity_register_account_txtusername)
        val txtUsernameWrapper = requireView<MPTextInputLayout>(ViewIds.activity_register_account_txtusername_wrapper)
        binding = RegisterAccountBinding(
            view as LinearLayout,
            toolbar,
            txtPassword,
            txtPasswordWrapper,
            txtPasswordAgain,
            txtUsername,
            txtUsernameWrapper
        )
        setContentView(binding.root)

        setupToolbar(
            this,
            toolbar = binding.toolbarInclude.toolbar,
            title = getString(StringResources.common_sign_up),
            showBack = true
        )

        // Leaving through back or home reports canceled unless a later setResult call replaces it.
        setResult(Activity.RESULT_CANCELED)

        // In the binding, thirdInput is the email field, firstInput the password and secondInput
        // the confirmation.
        mTxtUsername = binding.thirdInput
        mTxtUsername.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
        mTxtUsername.addTextChangedListener(FieldTextWatcher(mTxtUsername))
        mTILUsername = binding.thirdLayout
        mTILUsername.setMandatory(true)

        mTxtPassword = binding.firstInput
        mTxtPassword.addTextChangedListener(FieldTextWatcher(mTxtPassword))
        mTILPassword = binding.firstLayout
        mTILPassword.setMandatory(true)

        mTxtPasswordAgain = binding.secondInput
        mTxtPasswordAgain.addTextChangedListener(FieldTextWatcher(mTxtPasswordAgain))
        // The confirmation wrapper comes from the local lookup because the binding is not given
        // that view.
        mTILPasswordAgain = txtPasswordAgainWrapper
        mTILPasswordAgain.setMandatory(true)

        // Watchers are already attached, so setting the text here runs validateUsername
        // immediately.
        mTxtUsername.setText(intent.getStringExtra("extra_prefilled_email"))
        val prefilledEmail = intent.extras?.getString("extra_prefilled_email")
        if (!prefilledEmail.isNullOrEmpty()) {
            mTxtUsername.setText(prefilledEmail)
        }
    }

    /**
     * Checks the email field, then the password match; it returns true only if both pass.
     */
    private fun validateUsername(): Boolean {
        // Do not continue validating while the mandatory error is displayed.
        if (mTILUsername.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        val username = mTxtUsername.text.toString()
        return if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
            mTILUsername.error = getString(StringResources.common_email_format_incorrect)
            false
        } else {
            mTILUsername.isErrorEnabled = false
            validatePasswordsMatch()
        }
    }

    /**
     * Checks the password field, then rechecks the match so a changed password updates the
     * confirmation field's error.
     */
    private fun validatePassword(): Boolean {
        // Do not continue validating while the mandatory error is displayed.
        if (mTILPassword.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        // Minimum length is 6: "abcde" fails, "abcdef" passes.
        return if (mTxtPassword.text.length < 6) {
            this.mTILPassword.error = getString(StringResources.account_alert_pw_minchar_error)
            false
        } else {
            mTILPassword.isErrorEnabled = false
            validatePasswordsMatch()
        }
    }

    /**
     * Once the confirmation field is non-empty, its validity depends only on the match with the
     * password.
     */
    private fun validatePasswordAgain(): Boolean {
        // Do not continue validating while the mandatory error is displayed.
        if (mTILPasswordAgain.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        mTILPasswordAgain.isErrorEnabled = false
        return validatePasswordsMatch()
    }

    /**
     * A mismatch is reported only when both fields have text. If either is empty, it returns true
     * and clears any error on the confirmation field, including one set by another check.
     */
    private fun validatePasswordsMatch(): Boolean {
        if (!TextUtils.isEmpty(mTxtPassword.text)
            && !TextUtils.isEmpty(mTxtPasswordAgain.text)
            && mTxtPasswordAgain.text.toString() != mTxtPassword.text.toString()
        ) {
            mTILPasswordAgain.error = getString(StringResources.account_alert_pw_not_equal)
            return false
        }

        mTILPasswordAgain.isErrorEnabled = false
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(MenuIds.menu_activity_register, menu)

        // The done item must have an icon, or the non-null assertion throws while the menu is
        // built; the icon is tinted white.
        val doneItem = menu.findItem(ViewIds.menu_activity_register_done)
        val doneIcon = doneItem.icon
        doneIcon!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, ColorRes2.white),
            PorterDuff.Mode.SRC_ATOP
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The done item always returns true, even when validation fails and nothing starts.
        if (id == ViewIds.menu_activity_register_done) {
            // Fields are validated in order; validation stops at the first invalid one
            if (dialog == null
                // Email validation
                && validateUsername()
                // Password validation
                && validatePassword()
                // Confirm password validation
                && validatePasswordAgain()
                // Password match validation
                && validatePasswordsMatch()
            ) {
                // Text is copied before launching, so the task uses the values as of the tap.
                val username = mTxtUsername.text.toString()
                val password = mTxtPassword.text.toString()

                // Perform registration
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so it is cancelled if the activity is destroyed
                    // before it finishes.
                    RegisterTask(
                        activity = this@RegisterAccountActivity,
                        username = username,
                        password = password,
                    ).run()
                }
            }
            return true
        } else if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        mainRepo.trackScreen(ScreenName.AccountSignupScreen.instance)
    }

    /**
     * Each watcher keeps its field and runs that field's validator after every edit; fields with
     * other ids are ignored.
     */
    private inner class FieldTextWatcher(private val mView: View) :
        TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val id = mView.id
            if (id == ViewIds.activity_register_account_txtusername) {
                validateUsername()
            } else if (id == ViewIds.activity_register_account_txtpassword) {
                validatePassword()
            } else if (id == ViewIds.activity_register_account_txtpasswordagain) {
                validatePasswordAgain()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
