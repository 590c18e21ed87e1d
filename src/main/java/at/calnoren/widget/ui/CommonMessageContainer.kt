/*
 * Provides the drawable for the widget's error image and a left-aligned column for message blocks.
 * The caller's four slot composables are drawn top to bottom in that column. Each slot receives
 * the modifier chosen for its row.
 */
package at.calnoren.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth
import at.calnoren.widget.WidgetDrawables

/**
 * Icons the widget composables draw, by drawable resource.
 */
enum class MobilityComposeIcons(val iconRes: Int) {
    ErrorImage(WidgetDrawables.widget_error)
}

/**
 * A message block: icon, title, message and action slots stacked in a column. Each slot gets the
 * modifier for its row.
 */
@Composable
fun CommonMessageContainer(
    icon: @Composable (GlanceModifier) -> Unit,
    title: @Composable (GlanceModifier) -> Unit,
    message: @Composable (GlanceModifier) -> Unit,
    action: @Composable (GlanceModifier) -> Unit,
) {
    Column(horizontalAlignment = Alignment.Start) {
        icon(GlanceModifier)
        // Only the title and the message stretch to the column's full width; the icon and the
        // action keep their natural width.
        title(GlanceModifier.fillMaxWidth())
        message(GlanceModifier.fillMaxWidth())
        action(GlanceModifier)
    }
}
