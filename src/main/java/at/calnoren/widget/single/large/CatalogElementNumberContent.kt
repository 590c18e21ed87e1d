/*
 * Lays out a large widget body as two weighted blocks inside the caller's column. The top block is
 * a row filled by CatalogNumberRowContent with the image, text and model. Below it, after a small
 * spacer, comes a centred, padded box that holds the text produced by SpacedTextLambda for the
 * same model.
 */
package at.calnoren.widget.single.large

import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.theme.Theme

@Composable
fun ColumnScope.CatalogElementNumberContent(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage,
    text: String,
    model: WidgetModel,
) {
    // defaultWeight on this row and on the box below splits the column's leftover height equally
    // between them.
    Row(
        modifier = modifier
            .defaultWeight(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.Top,
    ) {
        with(CatalogNumberRowContent(
            modifier = modifier,
            image = image,
            text = text,
            model = model,
        )) { Content() }
    }
    Spacer(modifier.height(Theme.dimensions.spacingS.dp))
    Box(
        modifier
            .fillMaxWidth()
            .defaultWeight()
            .padding(Theme.dimensions.spacingL.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The result of SpacedTextLambda is called straight away, so its content is drawn inside
        // the box.
        SpacedTextLambda(
            widgetModel = model,
        )()
    }
}
