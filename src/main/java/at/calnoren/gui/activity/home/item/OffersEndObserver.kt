/*
 * Sends the home offers-end analytics event when the empty state turns true, unless AnalyticsState
 * shows it was already sent.
 */
package at.calnoren.gui.activity.home.item

import android.text.format.DateUtils
import androidx.lifecycle.Observer
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.analytics.AnalyticsState
import at.calnoren.mobilepocket.R

class OffersEndObserver(private val fragment: HomeItemFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value && fragment.itemViewModel.emptyState?.value == true) {
            // Counts as sent only if AnalyticsState is initialized and the session time is today;
            // setting initialized below does not change the session time.
            val analyticsSent = AnalyticsState.initialized && DateUtils.isToday(AnalyticsState.session.time)

            // analytics event
            if (!analyticsSent) {
                AnalyticsState.initialized = true
                AdjustAnalytics.trackEvent(R.string.event_home_offers_end)
            }
        }
    }
}
