/*
 * Sends analytics events to Adjust and forwards activity resume and pause to it. trackEvent turns
 * a string resource id into an event token through the application instance's resources, so that
 * instance must exist before any call. The nested callbacks class acts only on resume and pause.
 */
package at.calnoren.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.storage.AppPreferences

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Defines class for Adjust event tracking and activity lifecycle forwarding
 */
object AdjustAnalytics : KoinComponent {

    /**
     * Resolved from Koin on the first read of value, not when the object is loaded.
     */
    val appPreferences: Lazy<AppPreferences> = lazy { get<AppPreferences>() }

    /**
     * Track user event to the Adjust.
     *
     * @param eventTokenResourceId resource id of the event token
     */

    @JvmStatic
    fun trackEvent(eventTokenResourceId: Int) {
        val mobilePocketApplication = MobilePocketApplication.instance
        // Throws Resources.NotFoundException if the id is not a string resource, so no event is
        // sent.
        val eventTokenUserEvent = mobilePocketApplication.resources.getString(eventTokenResourceId)
        val adjustEvent = AdjustEvent(eventTokenUserEvent)
        Adjust.trackEvent(adjustEvent)
    }

    //--------------------------------------------------------------------------
    // nested types
    //--------------------------------------------------------------------------

    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Resume and pause are the only callbacks that reach Adjust; the others are empty because
         * the interface requires them.
         */
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
