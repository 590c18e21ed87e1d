/*
 * Sends events to a nullable SDK instance and trims names and values to the SDK limits; the other
 * overloads build a string map and call logEvent(name, params).
 */
package at.calnoren.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds the analytics SDK that events go to. The application sets instance in release builds;
 * while it is null, events are dropped.
 */
object Analytics {
    @JvmStatic
    var instance: FirebaseAnalytics? = null

    /** The SDK takes names of up to 40 characters and values of up to 100. */
    fun logEvent(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        // Two keys that match in their first 40 characters collapse into one bundle entry, and the
        // one written later wins.
        params.forEach { (key, value) -> bundle.putString(key.take(40), value.take(100)) }
        instance?.logEvent(name.take(40), bundle)
    }

    fun logEvent(category: String, action: String, label: String?) =
        logEvent(action, listOfNotNull("category" to category, label?.let { "label" to it }).toMap())

    fun logScreen(screenName: String) =
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mapOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName))
}
