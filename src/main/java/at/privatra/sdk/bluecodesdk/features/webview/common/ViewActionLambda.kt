/*
 * Casts the target by id: id 0 loads the String argument into a CommonWebView, while any other id
 * switches an ItemDetailNativeActivity into its active-goodie state, filling the redeem date from
 * the transaction summary argument and starting the countdown. Both paths return Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.view.KeyEvent
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.item.ItemDetailNativeActivity
import at.calnoren.mpccore.repo.models.MPCTransactionSummary
import at.calnoren.utils.DateFormatUtils

class ViewActionLambda(
    private val target: KeyEvent.Callback,
    private val id: Int,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (id) {
            0 -> {
                val commonWebView = target as CommonWebView
                val url = argument as String
                commonWebView.load(url)
            }
            else -> {
                val activity = target as ItemDetailNativeActivity
                val summary = argument as MPCTransactionSummary?
                val redeemDateView = activity.redeemable
                if (redeemDateView != null) {
                    val redeemDateText = StringResources.goodie_redeem_date
                    val createdDate = summary?.transaction?.createdDate
                    redeemDateView.text =
                        activity.getString(redeemDateText, with(DateFormatUtils) { createdDate.formatDateTime(false) })
                }
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the content is hidden and
                // the goodie view is shown.
                activity.contentView?.visibility = 8
                activity.goodieActiveView?.visibility = 0
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                // 300000 ms is five minutes, shown before the timer starts.
                activity.updateTimerDisplay(300000L)
                activity.countDownTimer.start()
            }
        }
        return Unit
    }
}
