/*
 * Builds the tappable content of a medium widget showing one catalog element: a front image on top
 * that takes the free height, a small gap, then a row with a title and the element's name. The
 * title comes from string resources and depends on the element's category, and a tap anywhere on
 * the content runs the given action.
 */
package at.calnoren.widget.single.medium

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetCategory
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize
import at.calnoren.widget.ui.theme.Theme
import at.calnoren.widget.ui.theme.ThemeLocals
import at.calnoren.widget.ui.utils.CatalogElementNameComposable
import at.calnoren.widget.ui.utils.FrontImageComposable

/**
 * Must run inside Glance composition, since it reads LocalContext to look up strings.
 */
@Composable
internal fun MediumSingleCatalogElement(model: WidgetModel, onClick: Action) {

    val context = LocalContext.current
    // Only CARD gets the card label; every other category value shows the insurance label.
    val title = if (model.catalogElementType == WidgetCategory.CARD){
        context.getString(StringResources.widget_category_card)
    }else{
        context.getString(StringResources.widget_category_insurance)
    }

    // Wraps the model's front image so FrontImageComposable can load it below.
    val image = ImageSource.CatalogElementImage(model.catalogElementFrontImage)

    MPWidget(widgetSize = WidgetSize.MEDIUM, enabled = true) {
        // The clickable modifier sits on the outer column, which fills the widget, so the whole
        // area fires onClick; top padding is zero while the other sides use spacingM.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .clickable(onClick = onClick)
                .padding(
                    start = Theme.dimensions.spacingM.dp,
                    top = 0.dp,
                    end = Theme.dimensions.spacingM.dp,
                    bottom = Theme.dimensions.spacingM.dp
                ),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Column(
                    modifier = GlanceModifier.fillMaxSize(),
                    verticalAlignment = Alignment.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        FrontImageComposable(GlanceModifier.defaultWeight(), image, 16.dp)

                        Spacer(GlanceModifier.height(Theme.dimensions.spacingXS.dp))

                        CatalogElementNameComposable(GlanceModifier, title, model.catalogElementName)
                    }
                )
            }
        )
    }
}
