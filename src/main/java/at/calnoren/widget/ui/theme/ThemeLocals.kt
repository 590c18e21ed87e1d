/*
 * Declares composition locals for dimensions, theme colours and typography, and a wrapper that
 * puts a GlanceTheme and these locals around widget content. The locals are static, so code read
 * outside the wrapper still gets their defaults: a new Dimensions, ThemeStability.INSTANCE and
 * WidgetTypography.
 */
package at.calnoren.widget.ui.theme

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.glance.GlanceTheme
import at.calnoren.widget.ui.utils.Dimensions

object ThemeLocals {
@JvmField
val LocalDimensions = staticCompositionLocalOf { Dimensions() }
@JvmField
val LocalColors = staticCompositionLocalOf<ThemeStability> { ThemeStability.INSTANCE }
@JvmField
val LocalTypography = staticCompositionLocalOf { WidgetTypography }

@Composable
fun MPWidgetTheme(
    content: @Composable () -> Unit
) {
    // From Android 12 on the current GlanceTheme colors are kept, older versions get the app's own schemes
    val colors = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        GlanceTheme.colors
    } else {
        MPColorSchemes.colorProviders
    }

    // GlanceTheme sits outside the local provider, so the content sees both the chosen colours and
    // these locals.
    GlanceTheme(colors) {
        // Gives a new Dimensions instance on each composition of this wrapper; the values match
        // the defaults.
        CompositionLocalProvider(
            LocalDimensions provides Dimensions(),
            LocalColors provides ThemeStability.INSTANCE,
            LocalTypography provides WidgetTypography
        ) {
            content()
        }
    }
}
}
