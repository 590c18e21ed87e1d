/*
 * Runs the change-password screen: it builds the form binding by hand from the inflated layout,
 * marks the old, new and repeated password fields as mandatory and checks each field again after
 * every edit. A shared watcher class sends each edit to the validator for its field. Both the
 * new-password check and the repeat check end in the match check, which only ever sets or clears
 * the error on the repeat field. The done menu item runs all four checks and starts
 * ChangePasswordTask in the lifecycle scope only when they all pass and no dialog is open.
 */
package at.calnoren.gui.activity.account

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.widget.MPTextInputLayout
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.FormBinding
import at.calnoren.mobilepocket.databinding.ToolbarBinding
import at.calnoren.mpanalytics.ScreenName
import kotlinx.coroutines.launch

class ChangePasswordActivity : BaseActivity() {
    lateinit var binding: FormBinding

    private val DEFAULT_CODE = 0

    lateinit var mTxtOldPassword: EditText
    lateinit var mTILOldPassword: MPTextInputLayout

    lateinit var mTxtNewPassword: EditText
    lateinit var mTILNewPassword: MPTextInputLayout

    lateinit var mTxtNewPasswordAgain: EditText
    lateinit var mTILNewPasswordAgain: MPTextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = layoutInflater.inflate(LayoutIds.activity_change_password, null, false)

        // Every view of the layout is required; a missing one aborts with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(layout.resources.getResourceName(id)))

        val actionBar = ViewBindings.findChildViewById<View>(layout, ViewIds.action_bar)
            ?: missingView(ViewIds.action_bar)
        val toolbarBinding = ToolbarBinding.bind(actionBar)
        val oldPasswordInput = ViewBindings.findChildViewById<EditText>(layout, ViewIds.activity_change_password_txtoldpassword)
            ?: missingView(ViewIds.activity_change_password_txtoldpassword)
        val oldPasswordLayout = ViewBindings.findChildViewById<MPTextInputLayout>(layout, ViewIds.activity_change_password_txtoldpassword_wrapper)
            ?: missingView(ViewIds.activity_change_password_txtoldpassword_wrapper)
        val newPasswordInput = ViewBindings.findChildViewById<EditText>(layout, ViewIds.activity_change_password_txtpassword)
            ?: missingView(ViewIds.activity_change_password_txtpassword)
        val newPasswordLayout = ViewBindings.findChildViewById<MPTextInputLayout>(layout, ViewIds.activity_change_password_txtpassword_wrapper)
            ?: missingView(ViewIds.activity_change_password_txtpassword_wrapper)
        val newPasswordAgainInput = ViewBindings.findChildViewById<EditText>(layout, ViewIds.activity_change_password_txtpasswordagain)
            ?: missingView(ViewIds.activity_change_password_txtpasswordagain)
        val newPasswordAgainLayout = ViewBindings.findChildViewById<MPTextInputLayout>(layout, ViewIds.activity_change_password_txtpasswordagain_wrapper)
            ?: missingView(ViewIds.activity_change_password_txtpasswordagain_wrapper)

        // Views are passed in layout order: the old password pair becomes first*, the new password
        // pair second* and the repeat pair third*. The cast throws ClassCastException if the
        // layout root is not a LinearLayout.
        binding = FormBinding(
            layout as LinearLayout,
            toolbarBinding,
            oldPasswordInput,
            oldPasswordLayout,
            newPasswordInput,
            newPasswordLayout,
            newPasswordAgainInput,
            newPasswordAgainLayout
        )
        setContentView(binding.root)

        setupToolbar(this, binding.toolbarInclude.toolbar, getString(StringResources.account_change_pw_title), true)

        // This code is reported as the result when the activity finishes, unless a later setResult
        // call replaces it.
        setResult(DEFAULT_CODE)

        // The lateinit fields are set here, in onCreate, so the validators and watchers must not
        // run before onCreate has finished.
        mTILOldPassword = binding.firstLayout
        mTILOldPassword.setMandatory(true)
        mTxtOldPassword = binding.firstInput
        mTxtOldPassword.addTextChangedListener(PasswordTextWatcher(mTILOldPassword))

        mTILNewPassword = binding.secondLayout
        mTILNewPassword.setMandatory(true)
        mTxtNewPassword = binding.secondInput
        mTxtNewPassword.addTextChangedListener(PasswordTextWatcher(mTILNewPassword))

        mTILNewPasswordAgain = binding.thirdLayout
        mTILNewPasswordAgain.setMandatory(true)
        mTxtNewPasswordAgain = binding.thirdInput
        mTxtNewPasswordAgain.addTextChangedListener(PasswordTextWatcher(mTILNewPasswordAgain))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuIds.menu_activity_change_password, menu)

        val item = menu.findItem(ViewIds.menu_activity_change_password_done)
        val icon = item.icon
        // The !! throws if the menu item has no icon. SRC_ATOP tints only the icon's drawn pixels
        // white and keeps its shape.
        icon!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, ColorRes2.white),
            PorterDuff.Mode.SRC_ATOP
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                ViewIds.menu_activity_change_password_done -> {
                    if (this.dialog == null) {
                        // && stops at the first failure. If the old password is empty, the
                        // new-password fields are not checked and show no new errors on this tap.
                        if (validateOldPassword() && validateNewPassword() && validateNewPasswordAgain() && validatePasswordMatch()) {
                            // Both texts are read into strings before launch, so the coroutine
                            // works on the values as they were when done was tapped.
                            val oldPassword = mTxtOldPassword.text.toString()
                            val newPassword = mTxtNewPassword.text.toString()

                            lifecycleScope.launch {
                                ChangePasswordTask(
                                    this@ChangePasswordActivity,
                                    oldPassword,
                                    newPassword
                                ).run()
                            }
                        }
                    }
                    // The tap counts as handled even when a check failed or a dialog was already
                    // open.
                    true
                }
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen from the background records the
        // screen again.
        mainRepo.trackScreen(ScreenName.AccountChangePasswordScreen.instance)
    }

    /**
     * One watcher is attached to each field and holds that field's wrapper layout. After each edit
     * it compares the wrapper's id with the three ids used in onCreate and runs the matching
     * validator. An id that matches none of them does nothing.
     */
    internal inner class PasswordTextWatcher(
        val mMPTextInputLayout: MPTextInputLayout
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            val id = mMPTextInputLayout.id

            if (id == ViewIds.activity_change_password_txtoldpassword_wrapper) {
                validateOldPassword()
            } else if (id == ViewIds.activity_change_password_txtpassword_wrapper) {
                validateNewPassword()
            } else if (id == ViewIds.activity_change_password_txtpasswordagain_wrapper) {
                validateNewPasswordAgain()
            }
        }
    }

    fun validateOldPassword(): Boolean {
        // When this call returns true, the field counts as failed and the error it set stays on
        // screen.
        if (mTILOldPassword.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        // Clears an error left by an earlier failed check once the field has text.
        mTILOldPassword.isErrorEnabled = false

        return true
    }

    fun validateNewPassword(): Boolean {
        if (mTILNewPassword.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        // Length counts characters. For example, "abc12" (5) fails with the minimum-length
        // message, while "abc123" (6) goes on to the match check.
        if (mTxtNewPassword.text.length < 6) {
            mTILNewPassword.error = getString(StringResources.account_alert_pw_minchar_error)
            return false
        }

        mTILNewPassword.isErrorEnabled = false

        // A long enough new password can still fail here, and that error appears on the repeat
        // field, not on this one.
        return validatePasswordMatch()
    }

    fun validateNewPasswordAgain(): Boolean {
        if (mTILNewPasswordAgain.checkAndSetErrorIfEmpty(true)) {
            return false
        }

        // The empty-field error is cleared before the match check, which may set a mismatch error
        // on this same field again.
        mTILNewPasswordAgain.isErrorEnabled = false

        return validatePasswordMatch()
    }

    fun validatePasswordMatch(): Boolean {
        // If either field is empty, no comparison is made and the method falls through to clear
        // the repeat error and return true. The empty field's own validator is what reports that
        // case.
        if (!TextUtils.isEmpty(mTxtNewPassword.text) && !TextUtils.isEmpty(mTxtNewPasswordAgain.text)) {
            val pwB = mTxtNewPasswordAgain.text.toString()
            val pwA = mTxtNewPassword.text.toString()

            // Comparison is exact and case-sensitive. For example, "secret1" against "Secret1"
            // puts the not-equal error on the repeat field and returns false.
            if (pwB != pwA) {
                mTILNewPasswordAgain.error = getString(StringResources.account_alert_pw_not_equal)
                return false
            }
        }

        mTILNewPasswordAgain.isErrorEnabled = false

        return true
    }
}
