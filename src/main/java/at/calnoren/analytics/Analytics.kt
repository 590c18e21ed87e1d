package at.calnoren.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics instance; it stays null while collection is off (debug builds).
 */
object Analytics {
    var instance: FirebaseAnalytics? = null

    fun logEvent(category: String, name: String, bundle: Bundle?) {
        val params = bundle ?: Bundle()
        params.putString("category", category)
        instance?.logEvent(name, params)
    }
}
