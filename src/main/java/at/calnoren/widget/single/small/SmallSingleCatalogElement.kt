/*
 * Builds the small single-element widget. It wraps the model's front image in an image source,
 * then places it inside an MPWidget of SMALL size. The layout is a full-size column that reacts to
 * taps as a whole.
 */
package at.calnoren.widget.single.small

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize
import at.calnoren.widget.ui.theme.Theme
import androidx.compose.ui.unit.dp
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding

@Composable
fun SmallSingleCatalogElement(
    model: WidgetModel,
    onClick: Action
) {
    // The model supplies only the card image here; no other model field is read.
    val image = ImageSource.CatalogElementImage(
        cardImage = model.catalogElementFrontImage
    )
    MPWidget(
        widgetSize = WidgetSize.SMALL,
        enabled = true,
    ) {
        // A tap anywhere on the column fires onClick. Children start at the top, centered
        // horizontally, inset by the theme's medium spacing.
        Column(
            GlanceModifier.fillMaxSize().clickable(onClick).padding(Theme.dimensions.spacingM.dp),
            Alignment.Top,
            Alignment.CenterHorizontally,
        ) {
            SmallCatalogElementContent(GlanceModifier, image)
        }
    }
}
