package at.calnoren.gui.activity.card.createedit

import android.view.View
import at.calnoren.gui.activity.card.detail.CardNumberDetailActivity
import at.calnoren.utils.UrlOpener
import com.facebook.internal.WebDialog

/**
 * Click listener that dispatches to the target selected by [kind].
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * kind 0 expects SignUpCardActivity, 1 CardNumberDetailActivity, any other WebDialog; a mismatched
     * target throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as SignUpCardActivity
                // The URL is null when cardTypeRequestInfo is null.
                UrlOpener.openUrl(activity, activity.requestInfo?.termsAndConditionsUrl)
            }
            1 -> (target as CardNumberDetailActivity).finish()
            else -> (target as WebDialog).cancel()
        }
    }
}
