/*
 * Turns colour sources into concrete Compose Colors in two ways. ThemeStability extensions read
 * Android colour resources through colorResource, marked read-only so they only read the current
 * configuration. The second group resolves a Glance ColorProviders role against Compose UI's
 * LocalContext, so light or dark follows that context, and the extension properties give those
 * roles the names the screen reads. Each needs a composition to call it.
 */
package at.calnoren.widget.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.glance.color.ColorProviders
import at.calnoren.common.ColorRes2

@ReadOnlyComposable
@Composable
internal fun ThemeStability.globalWhite(): Color {
    // Reads the same resource as toolbarLight below, so both always return the same colour.
    return colorResource(id = ColorRes2.colorToolbarForeground)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.highEmphasisLight(): Color {
    return colorResource(id = ColorRes2.high_emphasis_light)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.mediumEmphasisLight(): Color {
    return colorResource(id = ColorRes2.medium_emphasis_light)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.primary(): Color {
    return colorResource(id = ColorRes2.colorPrimary)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.toolbarLight(): Color {
    return colorResource(id = ColorRes2.colorToolbarForeground)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.buttonBackground(): Color {
    // Returns a constant, so this one does no resource lookup.
    return Color.Transparent
}

// The selection screen's colours, read from the widget theme's colour roles for this context.
@Composable
fun accentColor(colors: ColorProviders): Color = colors.primaryContainer.getColor(LocalContext.current)

/**
 * backgroundColor and topBarColor both resolve to the surface role.
 */
@Composable
fun backgroundColor(colors: ColorProviders): Color = colors.surface.getColor(LocalContext.current)

@Composable
fun disabledColor(colors: ColorProviders): Color = colors.outline.getColor(LocalContext.current)

/**
 * primaryColor and textColor both read onSurface, so titleColor and contentTextColor always match.
 */
@Composable
fun primaryColor(colors: ColorProviders): Color = colors.onSurface.getColor(LocalContext.current)

@Composable
fun scaffoldColor(colors: ColorProviders): Color = colors.background.getColor(LocalContext.current)

@Composable
fun textColor(colors: ColorProviders): Color = colors.onSurface.getColor(LocalContext.current)

// The same roles under the names that the selection screen's top bar and texts read.
val ColorProviders.titleColor: Color
    /**
     * The getter is composable because resolving the role needs LocalContext, so it can only be
     * read during composition.
     */
    @Composable get() = primaryColor(this)

val ColorProviders.topBarColor: Color
    @Composable get() = backgroundColor(this)

val ColorProviders.contentTextColor: Color
    @Composable get() = textColor(this)
