/*
 * Draws the tiny widget's front image by handing the modifier and image to FrontImageComposable
 * with a 20 dp radius, the same rounding as the tiny loading placeholder.
 */
package at.calnoren.widget.single.tiny

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.ui.utils.FrontImageComposable

@Composable
internal fun ColumnScope.TinySingleCatalogContent2(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage
) {
    FrontImageComposable(
        modifier = modifier,
        image = image,
        cornerRadius = 20.dp
    )
}
