/*
 * Runs one of several deferred actions chosen by the integer id against a target whose type
 * depends on that id, so a wrong pairing fails with a ClassCastException when invoked. Id 0 fires
 * the web view's initial-page callback, ids 2 to 4 track analytics or post an event, and any other
 * id returns the query part of a Url. Most branches return Unit; id 1 returns what its call
 * returns and the fallback returns a String.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.text.format.DateUtils
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.analytics.AnalyticsState
import at.calnoren.gui.activity.card.detail.CardInfoActivity
import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel
import at.calnoren.gui.activity.home.item.ItemFragment
import at.calnoren.gui.activity.settings.country.CountriesViewModel
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mpanalytics.model.events.AnalyticsEvent
import at.calnoren.mpanalytics.model.events.AnalyticsEventType
import at.calnoren.presentation.RequestRelay
import coil.util.m
import io.ktor.http.Url

class DeferredAction(
    private val target: Any?,
    private val id: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (id) {
        0 -> {
            val commonWebView = target as CommonWebView
            commonWebView.onInitialPageLoaded?.invoke()
            Unit
        }
        1 -> {
            val card = (target as CardInfoActivity).card
            m.c(card, null, RequestRelay(), RequestRelay())
        }
        2 -> {
            val storeFinderViewModel = target as StoreFinderViewModel
            storeFinderViewModel.analytics.trackEvent(
                AnalyticsEvent(storeFinderViewModel.storeId, AnalyticsEventType.AnalyticsCancelAction.value)
            )
            Unit
        }
        3 -> {
            (target as ItemFragment).viewModel
            // The offers start event is tracked once, and again when the stored session is not from today.
            if (AnalyticsState.sessionStarted) {
                // An already started session tracks the event again only when its stored time does
                // not fall within today.
                if (!DateUtils.isToday(AnalyticsState.session.time)) {
                    AnalyticsState.sessionStarted = true
                    AdjustAnalytics.trackEvent(StringIds.event_home_offers_start)
                }
            } else {
                AnalyticsState.sessionStarted = true
                AdjustAnalytics.trackEvent(StringIds.event_home_offers_start)
            }
            Unit
        }
        4 -> {
            (target as CountriesViewModel).successEvent.postValue(Any())
            Unit
        }
        else -> {
            val urlString = (target as Url).urlString
            val queryStart = urlString.indexOf('?') + 1
            if (queryStart == 0) {
                ""
            } else {
                val queryEnd = urlString.indexOf('#', queryStart)
                if (queryEnd == -1) {
                    urlString.substring(queryStart)
                } else {
                    urlString.substring(queryStart, queryEnd)
                }
            }
        }
    }
}
