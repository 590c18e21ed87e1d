/*
 * Both composables draw the same MPWidget frame for the given size with the flag true. Inside it
 * goes either LargeLoadingStateContent or the error text aligned top-start. The caller's modifier
 * goes to the inner content, while the frame always gets a plain GlanceModifier.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import at.calnoren.widget.ui.ErrorStateTextComponent
import at.calnoren.widget.ui.MPWidget
import at.calnoren.widget.ui.WidgetSize

/**
 * Kotlin form of LargeLoadingStateKt.java and LargeErrorStateKt.java (their compiled copies): the
 * large widget frame around the loading placeholders or the error message.
 */
@Composable
fun LargeLoadingState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, true) {
        LargeLoadingStateContent(modifier)
    }
}

@Composable
fun LargeErrorState(size: WidgetSize, modifier: GlanceModifier = GlanceModifier) {
    MPWidget(GlanceModifier, size, true) {
        ErrorStateTextComponent(modifier, Alignment.TopStart)
    }
}
