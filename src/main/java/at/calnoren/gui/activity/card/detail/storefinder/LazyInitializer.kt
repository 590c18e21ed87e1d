/*
 * Wraps a target and a numeric kind as a no-argument function, so one class can stand in for
 * several deferred actions; invoke casts target to the type that kind expects, runs that action
 * and returns its result.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2
import at.calnoren.mpccore.repo.models.MPCItemFilters

import com.dynatrace.agent.events.enrichment.m
import com.dynatrace.agent.storage.preference.l
import com.google.android.gms.measurement.internal.f0

import io.ktor.http.h0

class LazyInitializer(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Kind 0 logs the no-permission analytics event before publishing the matching dialog,
            // and returns Unit.
            target as StorefinderViewModel
            target.analyticsRepository.trackAnalytics(AnalyticsEvent2(target.noPermissionEvent))
            target.messages.publish(target.noPermissionDialog)
            Unit
        }
        1 -> {
            val self = target as ItemDetailFragment
            MPCItemFilters.Builder().apply {
                // The catalog element is added only when both publicId and title are non-null;
                // otherwise the filters are built without it.
                if (self.publicId != null && self.title != null) {
                    addCatalogElement(self.title!!, self.publicId!!)
                }
            }.build()
        }
        2 -> f0.n(m(target as l))
        else -> { target as h0; run { if (target.d == null) null else if (target.d!!.isEmpty()) "" else { val userStart = target.i.a.length + 3; target.g.substring(userStart, target.g.indexOfAny(charArrayOf(':', '@'), userStart)) } } }
    }
}
