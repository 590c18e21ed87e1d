/*
 * Renders a medium widget's loading state in a column: a rounded box filling the width and
 * remaining height, then the name row's loading version below it.
 */
package at.calnoren.widget.single.medium

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.unit.ColorProvider
import at.calnoren.widget.ui.LoadingStateCatalogElementNameComponent

internal class MediumLoadingPlaceholder(private val modifier: GlanceModifier) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The outline color is resolved for the current context so its alpha can be halved, then
        // rewrapped as a fixed ColorProvider.
        Box(
            modifier = with(scope) { modifier.fillMaxWidth().defaultWeight() }
                .cornerRadius(16.dp)
                .background(ColorProvider(GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f))),
            content = {}
        )
        LoadingStateCatalogElementNameComponent(modifier)
    }
}
