/*
 * Draws a catalog element's front image inside a column by handing the caller's modifier and image
 * to FrontImageComposable with a 16 dp corner radius.
 */
package at.calnoren.widget.single.small

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.ui.utils.FrontImageComposable

@Composable
internal fun ColumnScope.SmallCatalogElementContent(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage
) {
    FrontImageComposable(
        modifier = modifier,
        image = image,
        cornerRadius = 16.dp
    )
}
