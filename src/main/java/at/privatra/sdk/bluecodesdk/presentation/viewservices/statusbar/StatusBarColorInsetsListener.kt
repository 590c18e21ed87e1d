/*
 * Paints the view it is attached to with one fixed color whenever window insets are applied.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar

import android.view.View
import android.view.WindowInsets

class StatusBarColorInsetsListener(private val color: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // The insets are returned unconsumed, so the other views still receive them.
        view.setBackgroundColor(color)

        // Return the insets unchanged
        return insets
    }
}
