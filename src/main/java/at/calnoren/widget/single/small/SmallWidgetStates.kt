/*
 * The loading state pads a column by the theme's medium spacing and fills it from a
 * ComposeContentLambda built with 1 and the caller's modifier. The error state uses the frame with
 * the flag false, and its content is a stored composable that is invoked by hand. In both, the
 * frame itself gets a plain GlanceModifier.
 */
package at.calnoren.widget.single.small

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import at.calnoren.widget.configuration.view.ComposeContentLambda
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize
import at.calnoren.widget.ui.theme.Theme

/**
 * Kotlin form of SmallLoadingStateKt.java (with SmallLoadingContent.java) and SmallErrorStateKt.java
 * (their compiled copies): the small widget frame around the loading tile or the error image.
 */
@Composable
fun showSmallLoadingState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, true) {
        // The theme gives the spacing as a number, which is converted to dp here.
        Column(modifier.padding(Theme.dimensions.spacingM.dp)) {
            ComposeContentLambda(1, modifier)(null)
        }
    }
}

@Composable
fun showSmallErrorState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, false) {
        // Called with the current composer passed by hand, so this call only works inside this
        // composable's body.
        SmallErrorStateLambda.content.invoke(currentComposer, 0)
    }
}
