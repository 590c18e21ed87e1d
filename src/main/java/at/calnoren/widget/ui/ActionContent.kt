/*
 * Builds two placeholder states for a Glance widget: an error block with an icon and a fixed
 * title, and a loading skeleton of two translucent rounded bars. Both take their spacing from
 * Theme.dimensions and their colours from GlanceTheme, so they follow whatever scheme the
 * enclosing GlanceTheme provides. The error state passes its layout to CommonMessageContainer and
 * fills only the icon and title slots. The loading bars resolve the outline colour once, at
 * composition.
 */
@file:JvmName("ActionContent")

package at.calnoren.widget.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import at.calnoren.widget.ui.theme.Theme

/**
 * Fills the caller's modifier to full size and pads start, end and bottom by spacingM with no top
 * padding; alignment then places the message inside that padded box.
 */
@Composable
fun ErrorStateTextComponent(modifier: GlanceModifier, alignment: Alignment) {
    val spacing = Theme.dimensions.spacingM.dp
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(
                spacing,
                0.dp,
                Theme.dimensions.spacingM.dp,
                Theme.dimensions.spacingM.dp,
            ),
        contentAlignment = alignment
    ) {
        // Each slot takes one argument that is ignored here; message and action are empty lambdas,
        // so only the icon and the title emit anything.
        CommonMessageContainer(
            icon = { _ ->
                Image(
                    provider = ImageProvider(MobilityComposeIcons.ErrorImage.iconRes),
                    contentDescription = null,
                    modifier = GlanceModifier.size(28.dp),
                    contentScale = ContentScale.Fit
                )
            },
            title = { _ ->
                Text(
                    text = "Something went wrong",
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        textAlign = TextAlign.Start
                    ),
                    modifier = GlanceModifier.fillMaxWidth()
                )
            },
            message = {},
            action = {}
        )
    }
}

// Two half-transparent placeholder bars shown while the element name is loading
@Composable
@SuppressLint("RestrictedApi")
fun LoadingStateCatalogElementNameComponent(modifier: GlanceModifier) {
    // The caller's modifier is the base for both spacers and both bars, so anything set on it
    // applies to all four; the height and size calls are added after it.
    Spacer(modifier = modifier.height(Theme.dimensions.spacingXS.dp))
    // First bar, 96×8 dp. The outline role is resolved to a Color for the current context, its
    // alpha is set to 0.5 and it is wrapped in a fixed ColorProvider, so the bar keeps that colour
    // until it is recomposed.
    Box(modifier = modifier
        .size(
            96.dp,
            8.dp
        )
        .cornerRadius(12.dp)
        .background(
            ColorProvider(
                GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f)
            )
        )) { }

    // Second bar, 130×16 dp, placed after its own spacer with the same half-transparent outline
    // colour.
    Spacer(modifier = modifier.height(Theme.dimensions.spacingXS.dp))
    Box(modifier = modifier
        .size(
            130.dp,
            16.dp
        )
        .cornerRadius(12.dp)
        .background(
            ColorProvider(
                GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f)
            )
        )) { }
}
