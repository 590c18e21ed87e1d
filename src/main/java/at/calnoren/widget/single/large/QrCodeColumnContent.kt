/*
 * Stacks the front image, drawn with 16 dp corners, over a 4 dp gap and the name composable, which
 * gets the text as its title and the model's catalog element name. Content only works inside a
 * Glance ColumnScope. Unlike the barcode layout, it uses a fixed gap instead of theme dimensions
 * and has no weights, so each child takes its natural height.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import at.calnoren.common.image.ImageSource.CatalogElementImage
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.utils.CatalogElementNameComposable
import at.calnoren.widget.ui.utils.FrontImageComposable

internal class QrCodeColumnContent(
    private val modifier: GlanceModifier,
    private val image: CatalogElementImage,
    private val text: String,
    private val model: WidgetModel,
) {
    @Composable
    fun ColumnScope.Content() {
        FrontImageComposable(
            modifier = modifier,
            image = image,
            cornerRadius = 16.dp,
        )
        Spacer(modifier = modifier.height(4.dp))
        CatalogElementNameComposable(
            modifier = modifier,
            title = text,
            catalogElementName = model.catalogElementName,
        )
    }
}
