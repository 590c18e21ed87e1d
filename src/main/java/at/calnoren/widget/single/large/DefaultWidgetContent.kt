/*
 * Wraps the default widget content in a column that takes a weighted share of the enclosing row,
 * passing the modifier, image, text and model through unchanged.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel

@Composable
fun RowScope.DefaultWidgetContent(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage,
    text: String,
    model: WidgetModel,
) {
    Column(
        modifier = modifier
            .defaultWeight(),
    ) {
        DefaultWidgetContent(modifier, image, text, model)
    }
}
