/*
 * Builds one composable body per instance, chosen by kind at construction and drawn on each invoke
 * call with a single untyped argument. For kind 0, invoke must receive a PaddingValues and lays
 * captured out in the space left below a full-width top box; for every other kind p1 is ignored
 * and captured supplies the Glance modifier for a rounded placeholder box.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import androidx.compose.ui.unit.dp
import at.calnoren.widget.single.small.SmallPreviewLambda

/**
 * Kind 0: title bar body (captured is the screen content).
 * Otherwise: small widget loading placeholder (captured is the base modifier).
 */
internal class ComposeContentLambda(
    private val kind: Int,
    private val captured: Any,
) {

    /**
     * The cast of captured to a composable function type is unchecked because its type arguments
     * are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null or non-PaddingValues argument throws ClassCastException here.
                val paddingValues = p1 as PaddingValues

                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    Box(Modifier.fillMaxWidth())

                    // weight(1F) gives this box all the height the column has left, so the
                    // captured content fills the rest of the screen.
                    Box(
                        Modifier.weight(1F),
                        Alignment.TopStart
                    ) {
                        (captured as @Composable () -> Unit).invoke()
                    }
                }
            }
            else -> {
                // The outline color is resolved for the current context and drawn at half opacity
                // behind the box, whose corners are rounded by 16dp.
                GlanceBox(
                    modifier = (captured as GlanceModifier).fillMaxSize()
                        .cornerRadius(16.dp)
                        .background(
                            ColorProvider(
                                GlanceTheme.colors.outline
                                    .getColor(LocalContext.current)
                                    .copy(alpha = 0.5f)
                            )
                        ),
                    content = { SmallPreviewLambda.content.invoke(currentComposer, 0) },
                )
            }
        }
    }
}
