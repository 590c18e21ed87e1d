/*
 * Draws a full-screen empty state, centred on both axes: an illustration, a title, a description
 * and the add-element button, separated by theme spacings. Clicks on the button go unchanged to
 * onAddCardClicked.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import at.calnoren.common.StringResources
import at.calnoren.widget.WidgetDrawables
import androidx.compose.ui.unit.dp
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.textColor

@Composable
internal fun EmptySelectionScreen(
    onAddCardClicked: () -> Unit,
) {
    // Theme spacings are plain numbers, turned into dp at each use.
    val dimensions = Theme.dimensions
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(WidgetDrawables.list_empty),
            contentDescription = null,
        )

        // The same XL gap comes again before the button, so the text block sits evenly between
        // image and button.
        Spacer(modifier = Modifier.height(dimensions.spacingXL.dp))

        // Horizontal padding keeps long text off the screen edges; the description uses the same
        // inset so both lines align.
        Text(
            text = stringResource(StringResources.widget_selection_empty_title),
            modifier = Modifier.padding(horizontal = dimensions.spacingL.dp),
            color = textColor(Theme.colors),
            style = Theme.typography.headlineStyle
        )

        // A smaller gap keeps title and description together as one group.
        Spacer(modifier = Modifier.height(dimensions.spacingS.dp))

        Text(
            text = stringResource(StringResources.widget_selection_empty_description),
            modifier = Modifier.padding(horizontal = dimensions.spacingL.dp),
            color = textColor(Theme.colors),
            style = Theme.typography.bodyStyle
        )

        Spacer(modifier = Modifier.height(dimensions.spacingXL.dp))

        AddCatalogElementButtonComposable(onAddCardClicked)
    }
}
