/*
 * Wraps the tiny widget's loading and error content in the shared MPWidget frame for the given
 * size. The loading frame pads an inner column by the theme's extra-small spacing and passes true
 * as MPWidget's third argument. The error frame passes false and draws its content without
 * padding.
 */
package at.calnoren.widget.single.tiny

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize
import at.calnoren.widget.ui.theme.Theme

/**
 * Kotlin form of TinyLoadingStateKt.java (with TinyLoadingContent.java) and TinyErrorStateKt.java
 * (their compiled copies): the tiny widget frame around the loading tile or the error image.
 */
@Composable
fun showTinyLoadingState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    // The frame always gets a plain GlanceModifier; the caller's modifier reaches only the inner
    // column and the loading content.
    MPWidget(GlanceModifier, size, true) {
        Column(modifier.padding(Theme.dimensions.spacingXS.dp)) {
            TinyLoadingContent2(modifier)
        }
    }
}

@Composable
fun showTinyErrorState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, false) {
        TinyErrorStateLambda.content.invoke(currentComposer, 0)
    }
}
