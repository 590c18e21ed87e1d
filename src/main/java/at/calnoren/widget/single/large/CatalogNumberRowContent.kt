/*
 * Builds a horizontal strip for the large widget: a fixed box with the front image, then a themed
 * gap, then a box holding the name composable. The name composable gets the text as its title and
 * the model's catalog element name. Content is a RowScope extension, so it must be called from
 * inside a Glance Row. The constructor modifier is applied to both boxes and to both inner
 * composables.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.size
import androidx.glance.layout.width
import at.calnoren.common.image.ImageSource.CatalogElementImage
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.utils.CatalogElementNameComposable
import at.calnoren.widget.ui.utils.FrontImageComposable
import at.calnoren.widget.ui.theme.Theme

internal class CatalogNumberRowContent(
    private val modifier: GlanceModifier,
    private val image: CatalogElementImage,
    private val text: String,
    private val model: WidgetModel,
) {
    @Composable
    fun RowScope.Content() {
        // The fixed 90 by 57 dp size keeps the image slot the same width whatever image is shown,
        // so the name always starts at the same offset.
        Box(
            modifier = modifier.size(90.dp, 57.dp),
        ) {
            FrontImageComposable(
                modifier = modifier,
                image = image,
                cornerRadius = 8.dp,
            )
        }
        val dimensions = Theme.dimensions
        Spacer(modifier = modifier.width(dimensions.spacingS.dp))
        // fillMaxHeight stretches the name box to the row's height rather than wrapping its text.
        Box(
            modifier = modifier.fillMaxHeight(),
        ) {
            CatalogElementNameComposable(
                modifier = modifier,
                title = text,
                catalogElementName = model.catalogElementName,
            )
        }
    }
}
