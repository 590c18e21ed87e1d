/*
 * Fills the available space with a column aligned to the top start. The column is padded by the
 * medium spacing on start, end and bottom but not on top, and renders LargeLoadingStateContent2
 * inside it.
 */
package at.calnoren.widget.single.large

import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.layout.fillMaxSize
import at.calnoren.widget.ui.theme.Theme

@Composable
fun LargeLoadingStateContent(
    modifier: GlanceModifier,
) {

    Column(
        modifier
            .fillMaxSize()
            .padding(
                start = Theme.dimensions.spacingM.dp,
                end = Theme.dimensions.spacingM.dp,
                bottom = Theme.dimensions.spacingM.dp,
            ),
        verticalAlignment = Alignment.Top ,
        horizontalAlignment = Alignment.Start
    ) {
        // The same modifier is passed on, so its settings apply again to the inner content.
        LargeLoadingStateContent2(modifier)
    }
}
