/*
 * Opens one card's detail screen and reports an outcome to the caller through the activity result.
 * onCreate reads a card id, sets the result from whether the authentication repository has a
 * mobile client id, and then loads the card from CardInsuranceRepository. A missing card shows an
 * alert. An inactive card is handed to CardInactiveActivity, whose result is copied back by
 * onInactiveCardResult before this screen finishes. An active card gets a CARD_DETAILS_SHOWN log
 * entry and the detail layout.
 */
package at.calnoren.gui.activity.card.detail

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CardDetailActivity : at.calnoren.gui.activity.base.BaseActivity() {

    private val cardRepo: at.calnoren.data.repo.CardInsuranceRepository by inject()
    private var cardId: String? = null
    /**
     * Stays null until onCreate registers it, and it is only launched later in the same onCreate.
     */
    private var inactiveCardLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens here, before any early return, because the AndroidX result API
        // requires it before the activity is started.
        inactiveCardLauncher = registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            ::onInactiveCardResult
        )

        // A missing extra becomes "0", so the cardId!! passed to getCard never throws.
        intent.getStringExtra("CARD_ID").also { cardId = it ?: "0" }
        at.calnoren.analytics.AdjustAnalytics.trackEvent(at.calnoren.mobilepocket.StringIds.event_card_detail)

        val result = Intent()
        // If the repository cannot be obtained, an MPCException is thrown out of onCreate.
        val authRepo: at.calnoren.mpccore.repo.authentication.AuthenticationDataSource = try {
            at.calnoren.mpccore.repo.di.RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        // Without a mobile client id the caller gets RESULT_CANCELED with resultCode -100, and
        // nothing else runs. Otherwise RESULT_OK with 0 is preset, and the inactive-card path may
        // replace it later.
        if (authRepo.mobileClientId == null) {
            result.putExtra("resultCode", -100)
            setResult(Activity.RESULT_CANCELED, result)
            finish()
            return
        } else {
            result.putExtra("resultCode", 0)
            setResult(Activity.RESULT_OK, result)
        }

        // Any exception from getCard is treated the same as a card that does not exist.
        val card = try {
            cardRepo.getCard(cardId!!)
        } catch (e: Exception) {
            null
        }

        if (card == null) {
            at.calnoren.utils.AppDialogs.showAlert(
                context = this,
                title = getString(at.calnoren.common.StringResources.bss_common_error),
                message = getString(at.calnoren.common.StringResources.card_details_error_deleted),
                positiveText = getString(at.calnoren.common.StringResources.bss_common_button_ok),
                positiveClickListener = DetailDismissListener(this)
            )
            // The activity stays open behind the alert, and the result preset above (RESULT_OK
            // with 0) is still in place.
            return
        }

        val cardType = card.cardType

        if (!cardType.active) {
            val cardInactiveActivityIntent = android.content.Intent(this, CardInactiveActivity::class.java)
            cardInactiveActivityIntent.putExtra("CARD", card)
            // The caller's index is passed through, or -1 when the caller gave none.
            cardInactiveActivityIntent.putExtra("CATALOG_ELEMENT_INDEX", intent.getIntExtra("CATALOG_ELEMENT_INDEX", -1))
            inactiveCardLauncher?.launch(cardInactiveActivityIntent)
            // No content view is set on this path; the screen only waits for the inactive screen's
            // result.
            return
        }

        // The log write runs in the background, and a failure to get the logs repository is thrown
        // inside this coroutine rather than from onCreate.
        lifecycleScope.launch {
            val logsRepo: at.calnoren.mpccore.repo.logs.MPCLogsRepo = try {
                at.calnoren.mpccore.repo.di.RepoKoinComponent.logsRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "LogsRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            logsRepo.addLog(
                at.calnoren.mpccore.repo.models.MPCLog.Action.CARD_DETAILS_SHOWN,
                card.publicId,
                null,
                null
            )
        }

        // This runs without waiting for the log write launched above.
        setupContentViewWithToolbar(
            this,
            at.calnoren.mobilepocket.LayoutIds.activity_carddetails,
            card.catalogElementDisplayName()
        )
    }

    /**
     * The inactive screen's code and data replace the preset result unchanged. For example,
     * RESULT_OK with resultCode -150 reaches the caller when that screen received no card.
     */
    private fun onInactiveCardResult(activityResult: androidx.activity.result.ActivityResult) {
        setResult(activityResult.resultCode, activityResult.data)
        finish()
    }
}
