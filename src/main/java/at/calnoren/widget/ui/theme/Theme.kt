/*
 * Gives composables one entry point for widget styling. Colors come from GlanceTheme, while
 * dimensions and typography are read from composition locals. Each getter therefore returns
 * whatever the nearest enclosing provider set.
 */
package at.calnoren.widget.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.glance.GlanceTheme
import androidx.glance.color.ColorProviders
import at.calnoren.widget.ui.utils.Dimensions

/**
 * Kotlin form of Theme.java (its compiled copy): the values that ThemeLocals.MPWidgetTheme provides.
 */
object Theme {
    val colors: ColorProviders
        @Composable @ReadOnlyComposable get() = GlanceTheme.colors

    val dimensions: Dimensions
        /**
         * As a read-only composable getter, this can only be called from composable code.
         */
        @Composable @ReadOnlyComposable get() = ThemeLocals.LocalDimensions.current

    val typography: WidgetTypography
        @Composable @ReadOnlyComposable get() = ThemeLocals.LocalTypography.current
}
