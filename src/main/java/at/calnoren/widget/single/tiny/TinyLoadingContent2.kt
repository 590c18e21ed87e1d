/*
 * Draws a loading placeholder: an empty box that fills the column, rounded at 20 dp and tinted
 * with the theme's outline color at half opacity.
 */
package at.calnoren.widget.single.tiny

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider

@Composable
internal fun ColumnScope.TinyLoadingContent2(
    modifier: GlanceModifier
) {
    // The outline color is resolved against the current context into a concrete Color so that copy
    // can lower its alpha before it is wrapped again.
    Box(
        modifier = modifier
            .fillMaxSize()
            .cornerRadius(20.dp)
            .background(ColorProvider(GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f)))
    ) {
    }
}
