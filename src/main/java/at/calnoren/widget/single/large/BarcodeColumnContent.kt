/*
 * Lays out the barcode variant of the large widget as a column: a top row holding the image and
 * the text, then a themed gap, then the barcode bytes drawn full width underneath. Content is an
 * extension on ColumnScope, so it can only be called inside a Glance Column. Every child except
 * the barcode reuses the single modifier given to the constructor.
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
import at.calnoren.common.image.CatalogElementImage
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.theme.Theme

internal class BarcodeColumnContent(
    private val modifier: GlanceModifier,
    private val image: CatalogElementImage,
    private val text: String,
    private val model: WidgetModel,
    private val barcode: ByteArray,
) {
    @Composable
    fun ColumnScope.Content() {
        // defaultWeight gives this row the height the column has left, so the spacer and the
        // barcode box keep their own heights and the barcode stays at the bottom.
        Row(
            modifier = modifier.defaultWeight(),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text argument is passed on as the category.
            BarcodeWidgetContent(
                modifier = modifier,
                image = image,
                category = text,
                model = model,
            )
        }
        val dimensions = Theme.dimensions
        Spacer(modifier = modifier.height(dimensions.spacingS.dp))
        Box(
            modifier = modifier,
        ) {
            // The barcode does not use the shared modifier and fills the box width on its own.
            BarcodeWidgetComposable(
                modifier = GlanceModifier.fillMaxWidth(),
                barcode = barcode,
            )
        }
    }
}
