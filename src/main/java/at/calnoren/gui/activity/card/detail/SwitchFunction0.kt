/*
 * Packs several no-argument callbacks into one class. kind picks the behaviour, and target is cast
 * to the type that behaviour needs.
 */
package at.calnoren.gui.activity.card.detail

import android.content.Context
import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel
import at.calnoren.gui.activity.settings.country.CountriesActivity
import at.calnoren.gui.widget.MPAnimLogo
import at.calnoren.mpanalytics.PageView

class SwitchFunction0(val target: Any, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        // A target of the wrong type throws ClassCastException. Kind 1 tracks a Cancel event,
        // hides the store finder and returns Unit. Any kind other than 0 to 3 returns the
        // iterator's next element as a string.
        when (kind) {
            0 -> return org.koin.core.parameter.parametersOf(target as CardInfoActivity)
            1 -> {
                val storeFinder = target as StoreFinderViewModel
                storeFinder.analytics.trackEvent(
                    PageView.StoreFinder.Event(storeFinder.trackingSource, PageView.StoreFinder.Action.Cancel)
                )
                storeFinder.setShowing(false)
                return Unit
            }
            2 -> return org.koin.core.parameter.parametersOf(target as CountriesActivity)
            3 -> return MPAnimLogo.AnimationLoader.createLogoAnimation(target as Context)
            else -> return (target as Iterator<*>).next().toString()
        }
    }
}
