/*
 * Both composables draw the medium MPWidget frame for the given size with the flag true. Loading
 * puts in the content of a ComposeContentLambda built from the caller's modifier; error puts in
 * the text aligned top-start. The frame always gets a plain GlanceModifier.
 */
package at.calnoren.widget.single.medium

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import at.calnoren.widget.configuration.ComposeContentLambda
import at.calnoren.widget.ui.ErrorStateTextComponent
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize

/**
 * Kotlin form of MediumLoadingStateKt.java and MediumErrorStateKt.java (their compiled copies):
 * the medium widget frame around the loading placeholder or the error message.
 */
@Composable
fun MediumLoadingState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, true) {
        // The lambda object is built and invoked in place on every composition.
        ComposeContentLambda(modifier)()
    }
}

@Composable
fun MediumErrorState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, true) {
        ErrorStateTextComponent(modifier, Alignment.TopStart)
    }
}
