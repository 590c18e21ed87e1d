/*
 * Stacks the front image above the category and name text for the fallback layout. As a
 * ColumnScope extension it runs inside the Column that DefaultWidget creates.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import at.calnoren.common.image.ImageSource.CatalogElementImage
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.utils.CatalogElementNameComposable
import at.calnoren.widget.ui.utils.FrontImageComposable

@Composable
fun ColumnScope.DefaultWidgetContent(
    modifier: GlanceModifier = GlanceModifier,
    image: CatalogElementImage,
    category: String,
    model: WidgetModel,
) {
    // defaultWeight comes from ColumnScope, so the image box takes the vertical space left after
    // the unweighted children are measured.
    Box(modifier = modifier.defaultWeight().defaultWeight()) {
        FrontImageComposable(modifier, image, 8.dp)
    }
    Spacer(modifier = modifier.height(4.dp))
    Box(modifier = modifier.fillMaxWidth()) {
        // The name composable gets a fresh GlanceModifier rather than the caller's modifier, so
        // modifiers passed in are not applied to the text.
        CatalogElementNameComposable(GlanceModifier, category, model.catalogElementName)
    }
}
