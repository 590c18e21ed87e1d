/*
 * Shows a portrait alert for a card passed in as a parcel, from which the user can pick delete or
 * cancel. The card and the catalog index come from CardDetailActivity's intent. Without a card,
 * the screen finishes at once with a failure result. Otherwise the alert's buttons and its cancel
 * action are handed to listeners that receive this activity, and the delete listener also receives
 * the card and the index.
 */
package at.calnoren.gui.activity.card.detail

import at.calnoren.utils.AppDialogs
import org.koin.android.ext.android.inject

class CardInactiveActivity : at.calnoren.gui.activity.base.BaseActivity() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // From API 33 the typed lookup is used. Older versions use the deprecated untyped call,
        // where the safe cast turns an extra of another type into null.
        val card = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("CARD", at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.os.Parcelable>("CARD") as? at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
        }

        val oldIndex = intent.getIntExtra("CATALOG_ELEMENT_INDEX", -1)

        if (card == null) {
            val result = android.content.Intent()
            result.putExtra("resultCode", -150)
            result.putExtra("CATALOG_ELEMENT_INDEX", -1)
            // The result is RESULT_OK even in this failure case, so callers must read the
            // resultCode extra (-150) to tell it apart.
            this@CardInactiveActivity.setResult(RESULT_OK, result)
            finish()
        } else {
            val positiveButton = getString(at.calnoren.common.StringResources.common_button_delete)
            val neutralButton = getString(at.calnoren.common.StringResources.common_button_cancel)

            AppDialogs.showAlert(
                context = this,
                title = getString(at.calnoren.common.StringResources.bss_common_error),
                message = getString(at.calnoren.common.StringResources.cards_alert_card_expired_msg),
                positiveText = positiveButton,
                positiveClickListener = InactiveRetryListener(this, card, oldIndex),
                negativeText = neutralButton,
                negativeClickListener = ActionClickListener(this, 0),
                cancelListener = InactiveCancelListener(this)
            )
        }
    }

    /**
     * This holds Koin's Lazy wrapper rather than a delegate, so the repository is only created on
     * the first read of .value.
     */
    val cardRepo = inject<at.calnoren.data.repo.CardInsuranceRepository>()
}
