/*
 * Shows the terms and privacy consent with two checkboxes that together control the accept button.
 * Both boxes go through onConsentChanged. It first refreshes the button and then, only in upgrade
 * mode and only on unticking, may open the revoke dialog. Accepting runs in lifecycleScope: the
 * pending dialog shows, acceptTacAndFinish runs with this activity, failures go to
 * reportException, and the dialog is dismissed either way.
 */
package at.calnoren.gui.activity.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.ActionClickListener
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.ActionClickListener as RevokeClickListener
import at.calnoren.gui.activity.item.DialogDismissListener
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.utils.AppDialogs
import kotlinx.coroutines.launch

/**
 * Asks for consent to the terms and the privacy policy. Accepting records the consent and returns
 * RESULT_OK; after an update of the terms ("TACGDPR_UPGRADE") the user may instead revoke the
 * consent, which resets the account.
 */
class TacGdprConsentActivity : BaseActivity() {

    /**
     * The three views are lateinit and set in onCreate before any listener is attached, so
     * updateAcceptButton and onConsentChanged must not run before that.
     */
    private lateinit var tacCheckbox: CheckBox
    private lateinit var gdprCheckbox: CheckBox
    private lateinit var acceptButton: Button
    private var upgrade = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_tac_gdpr_consent)
        // A missing extra reads as false, which gives the plain consent text and no revoke offer.
        upgrade = intent.getBooleanExtra("TACGDPR_UPGRADE", false)
        findViewById<TextView>(ViewIds.tac_scrollview)!!.setText(
            if (upgrade) StringResources.tac_gdpr_description_update else StringResources.tac_gdpr_description
        )
        tacCheckbox = findViewById<CheckBox>(ViewIds.checkbox_tac)!!
        gdprCheckbox = findViewById<CheckBox>(ViewIds.checkbox_gdpr)!!
        acceptButton = findViewById<Button>(ViewIds.activity_gdpr_btn_accept)!!
        tacCheckbox.setOnCheckedChangeListener { _, checked -> onConsentChanged(checked) }
        gdprCheckbox.setOnCheckedChangeListener { _, checked -> onConsentChanged(checked) }
        findViewById<TextView>(ViewIds.textview_tac)!!.setOnClickListener { startActivity(Intent(this, TacActivity::class.java)) }
        findViewById<TextView>(ViewIds.textview_gdpr)!!.setOnClickListener { startActivity(Intent(this, GdprActivity::class.java)) }
        acceptButton.setOnClickListener(ActionClickListener(this, 2))
        // Sets the button once at start, because the checkbox listeners fire only on later
        // changes.
        updateAcceptButton()
    }

    /** Unticking a box after a terms update offers to revoke the consent. */
    private fun onConsentChanged(checked: Boolean) {
        updateAcceptButton()
        // A null currentDialog counts as no dialog. Example: in upgrade mode, unticking the terms
        // box opens the alert. Unticking the privacy box while that alert shows opens none, and
        // ticking never opens one.
        if (upgrade && !checked && AppDialogs.currentDialog?.isShowing != true) {
            AppDialogs.showAlert(
                this, "", getString(StringResources.tac_gdpr_app_reset_description),
                getString(StringResources.common_button_revoke), RevokeClickListener(this, 1),
                getString(StringResources.common_button_cancel), DialogDismissListener(this, 1),
                true, TacGdprCancelListener(this),
            )
        }
    }

    fun updateAcceptButton() {
        acceptButton.isEnabled = tacCheckbox.isChecked && gdprCheckbox.isChecked
    }

    fun onAcceptButtonClicked() {
        lifecycleScope.launch {
            showPendingDialog()
            try {
                // Inside launch, a plain this is the coroutine scope, so the activity is named
                // explicitly.
                acceptTacAndFinish(this@TacGdprConsentActivity)
            } catch (e: Exception) {
                reportException(e)
            } finally {
                // Runs on success and on failure alike, so the pending dialog is closed once the
                // call ends.
                dismissDialog()
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        /** The versions of the terms and of the privacy policy that this app shows and accepts. */
        const val TERMS_VERSION = 1
        const val PRIVACY_VERSION = 3
    }
}
