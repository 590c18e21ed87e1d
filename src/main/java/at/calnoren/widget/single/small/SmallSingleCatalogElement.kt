package at.calnoren.widget.single.small

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize

@Composable
fun SmallSingleCatalogElement(
    model: WidgetModel,
    onClick: Action
) {
    // Only the model's front image is used. Loading is fixed to false, so the content is always
    // drawn and no placeholder appears.
    val image = ImageSource.CatalogElementImage(
        frontImage = model.catalogElementFrontImage
    )
    MPWidget(
        null,
        size = WidgetSize.SMALL,
        loading = false,
    ) {
        SmallSingleCatalogContent(
            modifier = GlanceModifier,
            onClick = onClick,
            image = image
        )
    }
}
