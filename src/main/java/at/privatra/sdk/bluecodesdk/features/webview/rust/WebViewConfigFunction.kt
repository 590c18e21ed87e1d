/*
 * Wraps a target object and a kind code into a function of one argument, so one class can serve
 * several callbacks. invoke casts the target and the argument to the types its kind needs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.Intent
import android.view.View
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.activity.settings.country.CountriesActivity

/**
 * Shared one-argument callback; kind selects the action. Kind 1 opens the country filter from the
 * settings list.
 */
class WebViewConfigFunction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The kind is checked only when the function runs, so an unknown kind throws
        // IllegalArgumentException at call time, not at construction.
        when (kind) {
            1 -> {
                // Kind 1 needs a SettingsFragment target and a View argument; anything else throws
                // ClassCastException.
                val fragment = target as SettingsFragment
                // Disabled like the other settings rows that open a screen; the rows are rebuilt
                // enabled when the list is shown again.
                (p1 as View).isEnabled = false
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                fragment.startActivity(Intent(fragment.requireActivity(), CountriesActivity::class.java))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
