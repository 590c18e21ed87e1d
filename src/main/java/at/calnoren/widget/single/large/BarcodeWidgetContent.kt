/*
 * Places a catalog element's front image and its category and name text side by side. As a
 * RowScope extension it can only be called from inside a Row, which BarcodeWidget supplies above
 * the barcode strip.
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

@Composable
fun RowScope.BarcodeWidgetContent(
    modifier: GlanceModifier = GlanceModifier,
    image: CatalogElementImage,
    category: String,
    model: WidgetModel,
) {
    // The image box gets a fixed 80 by 57 dp size followed by fillMaxHeight. The same caller
    // modifier is also handed to the image composable inside it.
    Box(
        modifier = modifier
            .size(width = 80.dp, height = 57.dp)
            .fillMaxHeight(),
    ) {
        FrontImageComposable(modifier, image, 8.dp)
    }
    // The horizontal gap is the theme's small spacing token, converted to dp.
    Spacer(modifier.width(Theme.dimensions.spacingS.dp))
    Box(modifier = modifier.fillMaxHeight()) {
        CatalogElementNameComposable(modifier, category, model.catalogElementName)
    }
}
