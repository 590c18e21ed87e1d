package at.calnoren.widget.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import at.calnoren.common.AndroidUiIconRes

/**
 * Each getter only reads a colour resource, which is why they can be ReadOnlyComposable.
 */
@ReadOnlyComposable
@Composable
internal fun ThemeStability.globalWhite(): Color {
    // This reads the same resource as toolbarLight, so editing colorToolbarForeground changes
    // both.
    return colorResource(id = AndroidUiIconRes.colorToolbarForeground)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.highEmphasisLight(): Color {
    return colorResource(id = AndroidUiIconRes.high_emphasis_light)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.mediumEmphasisLight(): Color {
    return colorResource(id = AndroidUiIconRes.medium_emphasis_light)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.primary(): Color {
    return colorResource(id = AndroidUiIconRes.colorPrimary)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.toolbarLight(): Color {
    return colorResource(id = AndroidUiIconRes.colorToolbarForeground)
}

@ReadOnlyComposable
@Composable
internal fun ThemeStability.buttonBackground(): Color {
    // Transparent in every theme, so a button shows whatever lies beneath it.
    return Color.Transparent
}
