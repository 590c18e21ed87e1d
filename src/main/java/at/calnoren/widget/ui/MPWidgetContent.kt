/*
 * Stacks TitleBarComposable, shown only when loading is true, above a full-size box that holds the
 * given content.
 */
package at.calnoren.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize

@Composable
internal fun ColumnScope.MPWidgetContent(
    loading: Boolean,
    content: @Composable () -> Unit
) {
    if (loading) {
        TitleBarComposable()
    }
    Box(
        modifier = GlanceModifier.fillMaxSize()
    ) {
        content()
    }
}
