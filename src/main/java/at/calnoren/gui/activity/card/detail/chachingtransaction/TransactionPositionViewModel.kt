/*
 * Wraps one transaction position for a list row and computes every display string once, at
 * construction. These are the type label, the formatted creation date, the signed points and, for
 * credits only, a euro amount. The injected application must be declared before typeText, because
 * that initializer reads it during construction. Rows with the same creation time count as the
 * same item and are redrawn when points or type change.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import android.app.Application
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCTransactionPosition
import at.calnoren.mpccore.repo.models.MPCTransactionPositionType
import at.calnoren.utils.DateFormatUtils
import at.calnoren.utils.databinding.ComparableViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class TransactionPositionViewModel(
        val position: MPCTransactionPosition
) : BaseViewModel(), ComparableViewModel, KoinComponent {
    private val application: Application by inject()

    /**
     * Any type other than CREDIT is shown as a redemption with a minus sign.
     */
    val isCredit: Boolean = position.type == MPCTransactionPositionType.CREDIT

    val typeText: String = application.getString(
            if (isCredit) {
                StringResources.card_extension_bonuspoints_transactions_purchase
            } else {
                StringResources.card_extension_bonuspoints_transactions_redemption
            }
    )

    val dateText: String = run {
        // Lazily creates the shared formatter instance
        with(DateFormatUtils) { position.transaction.createdDate.formatDateTime(true) }
    }

    /**
     * A credit worth 50 points gives "+50", and any other type gives "-50".
     */
    val pointsText: String =
            (if (isCredit) "+" else "-") + position.points

    val postedValueText: String =
            if (isCredit) {
                try {
                    // Uses the device locale's separators with the currency forced to euro.
                    val nf = NumberFormat.getCurrencyInstance(Locale.getDefault())
                    nf.currency = Currency.getInstance("EUR")
                    nf.format(position.postedValue)
                } catch (e: Exception) {
                    at.calnoren.utils.log.AppLogger.error(e)
                    ""
                }
            } else {
                ""
            }

    override fun areItemsTheSame(new: Any): Boolean {
        // Only the creation timestamp identifies a row, so two positions sharing it are matched as
        // one item.
        return new is TransactionPositionViewModel &&
                new.position.transaction.createdDate == position.transaction.createdDate
    }

    override fun areContentsTheSame(new: Any): Boolean {
        return new is TransactionPositionViewModel &&
                new.position.transaction.createdDate == position.transaction.createdDate &&
                new.position.points == position.points &&
                new.position.type == position.type
    }
}
