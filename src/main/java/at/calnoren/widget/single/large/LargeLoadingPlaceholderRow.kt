/*
 * Draws the loading placeholder for one row of the large widget. It shows two equally weighted,
 * rounded 110 dp boxes side by side, the first in a half-transparent outline colour and the second
 * in the theme surface colour.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.height
import androidx.glance.unit.ColorProvider

@Composable
fun RowScope.LargeLoadingPlaceholderRow() {
    // Outline colour at half opacity, resolved against the widget's context
    val outlineColorProvider = ColorProvider(
        GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f),
    )
    // This box gets a fixed ColorProvider built from an already resolved colour, unlike the
    // theme-backed colour on the second box.
    Box(
        modifier = GlanceModifier
            .defaultWeight()
            .height(110.dp)
            .cornerRadius(12.dp)
            .background(outlineColorProvider),
    ) {
    }
    Box(
        modifier = GlanceModifier
            .defaultWeight()
            .height(110.dp)
            .cornerRadius(12.dp)
            .background(GlanceTheme.colors.surface),
    ) {
    }
}
