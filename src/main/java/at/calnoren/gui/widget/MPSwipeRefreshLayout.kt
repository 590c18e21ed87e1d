/*
 * Open, so subclasses keep the primary-coloured spinner that init sets on every instance,
 * including those inflated from XML through the two-argument constructor.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import at.calnoren.common.ColorRes2

/** The app's pull-to-refresh layout: a SwipeRefreshLayout whose spinner has the app's colour. */
open class MPSwipeRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    init {
        setColorSchemeResources(ColorRes2.colorPrimary)
    }
}
