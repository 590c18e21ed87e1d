/*
 * Loading-state layout: a full-width row of placeholders followed by a placeholder name component.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import at.calnoren.widget.ui.LoadingStateCatalogElementNameComponent

@Composable
fun LargeLoadingStateContent2(
    modifier: GlanceModifier = GlanceModifier
) {
    // The row uses a fresh GlanceModifier, so only the name component receives the caller's
    // modifier.
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        content = { LargeLoadingPlaceholderRow() }
    )
    LoadingStateCatalogElementNameComponent(modifier)
}
