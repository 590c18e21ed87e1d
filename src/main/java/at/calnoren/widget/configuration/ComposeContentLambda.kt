/*
 * Renders the loading state of a medium Glance widget: a full-size column, aligned top-start and
 * padded by the theme's medium spacing on start, end and bottom, holding a loading placeholder.
 */
package at.calnoren.widget.configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import at.calnoren.widget.single.medium.MediumLoadingPlaceholder
import at.calnoren.widget.ui.theme.Theme

// Content of the medium widget's loading state
class ComposeContentLambda(
        val baseModifier: GlanceModifier,
    ) {
    @Composable
    operator fun invoke() {
        val glanceModifier = baseModifier
        val modifier = glanceModifier.fillMaxSize().padding(start = Theme.dimensions.spacingM.dp,
        end = Theme.dimensions.spacingM.dp, bottom = Theme.dimensions.spacingM.dp)
        Column(
                modifier,
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The placeholder gets the unpadded base modifier, so fill and padding apply only
                // to the column; the built placeholder is then invoked with the column scope.
                MediumLoadingPlaceholder(glanceModifier)(this)
            }
    }
}
