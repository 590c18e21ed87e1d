/*
 * Defines a fixed light and dark Material 3 colour scheme and wraps them as one Glance
 * ColorProviders, which chooses the light or dark value for each role when it is resolved.
 * MPWidgetTheme falls back to this set only below Android 12; from Android 12 on, none of these
 * values reach the widget. Roles not named here keep the defaults of lightColorScheme and
 * darkColorScheme.
 */
package at.calnoren.widget.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.glance.material3.ColorProviders

/**
 * Kotlin object, so the schemes are built once, on first access, and then shared.
 */
object MPColorSchemes {
    /**
     * Each "on" role is the text and icon colour drawn over its partner role, so change both
     * together in both schemes. Shown readers include outline (loading bars at half alpha),
     * onSurface (error title and text helpers), and surface, background and primaryContainer
     * (colour helpers).
     */
    val colorProviders = ColorProviders(
        light = lightColorScheme(
            background = Color(0xFFFFF8F6),
            error = Color(0xFFBA1A1A),
            errorContainer = Color(0xFFFFDAD6),
            inverseOnSurface = Color(0xFFFFEDE7),
            inversePrimary = Color(0xFFFFB59A),
            inverseSurface = Color(0xFF3E2C26),
            onBackground = Color(0xFF271812),
            onError = Color(0xFFFFFFFF),
            onErrorContainer = Color(0xFF410002),
            onPrimary = Color(0xFFFFFFFF),
            onPrimaryContainer = Color(0xFF240600),
            onSecondary = Color(0xFFFFFFFF),
            onSecondaryContainer = Color(0xFF3B0F00),
            onSurface = Color(0xFF271812),
            onSurfaceVariant = Color(0xFF5B4137),
            onTertiary = Color(0xFFFFFFFF),
            onTertiaryContainer = Color(0xFF151000),
            outline = Color(0xFF907065),
            outlineVariant = Color(0xFFE4BEB1),
            primary = Color(0xFFA83900),
            primaryContainer = Color(0xFFFF733A),
            scrim = Color(0xFF000000),
            secondary = Color(0xFFA83900),
            secondaryContainer = Color(0xFFFF8758),
            surface = Color(0xFFFFF8F6),
            surfaceVariant = Color(0xFFFFDBCF),
            tertiary = Color(0xFF6F5D00),
            tertiaryContainer = Color(0xFFB89C16)
        ),
        dark = darkColorScheme(
            background = Color(0xFF1E100A),
            error = Color(0xFFFFB4AB),
            errorContainer = Color(0xFF93000A),
            inverseOnSurface = Color(0xFF3E2C26),
            inversePrimary = Color(0xFFA83900),
            inverseSurface = Color(0xFFFADCD2),
            onBackground = Color(0xFFFADCD2),
            onError = Color(0xFF690005),
            onErrorContainer = Color(0xFFFFDAD6),
            onPrimary = Color(0xFF5B1B00),
            onPrimaryContainer = Color(0xFFFFFFFF),
            onSecondary = Color(0xFF5B1B00),
            onSecondaryContainer = Color(0xFF070100),
            onSurface = Color(0xFFFADCD2),
            onSurfaceVariant = Color(0xFFE4BEB1),
            onTertiary = Color(0xFF3A3000),
            onTertiaryContainer = Color(0xFF282000),
            outline = Color(0xFFAB897E),
            outlineVariant = Color(0xFF5B4137),
            primary = Color(0xFFFFB59A),
            primaryContainer = Color(0xFFCE4700),
            scrim = Color(0xFF000000),
            secondary = Color(0xFFFFB59A),
            secondaryContainer = Color(0xFFF66D35),
            surface = Color(0xFF1E100A),
            surfaceVariant = Color(0xFF5B4137),
            tertiary = Color(0xFFF3D34F),
            tertiaryContainer = Color(0xFFC7AA27)
        )
    )
}
