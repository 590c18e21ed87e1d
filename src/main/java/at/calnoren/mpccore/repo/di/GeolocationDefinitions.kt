package at.calnoren.mpccore.repo.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.text.Text
import at.calnoren.common.StringResources
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.widget.ui.theme.ThemeLocals
import at.calnoren.widget.ui.theme.WidgetTypography
import kotlin.jvm.functions.Function2

/**
 * Drawn for index 1. The content is blank on purpose, so the slot shows nothing.
 */
private val emptyContent: @Composable () -> Unit = {}

/**
 * Widget error message in the secondary theme color.
 */
private val errorTextContent: @Composable () -> Unit = {
    val text = LocalContext.current.getString(StringResources.widget_error_text)
    val typography: WidgetTypography = ThemeLocals.LocalTypography.current
    Text(text, style = typography.smallTextStyle(GlanceTheme.colors.secondary))
}

/**
 * Selected by [index]: 0 provides the geolocations api, 1 draws nothing, any other value
 * draws the error text (for 1 and above the arguments are the composer and its change flags).
 */
class GeolocationDefinitions(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Index 0 ignores both arguments. From index 1 upward the first argument must be a Composer
     * and the second an Int, or the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (index) {
            0 -> RemoteDependencies.geolocationsApi.value
            // Only index 1 exactly draws nothing. Every larger index falls through to the error
            // text, which reads the widget error string and the theme typography.
            1 -> (emptyContent as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
            else -> (errorTextContent as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
