/*
 * Chooses one of three jobs by the variant number fixed at construction, all behind a single
 * two-argument function type. Variants 0 and 1 read the first argument as a Koin scope and build
 * an object from bindings resolved there; variant 0 also reads the second argument as definition
 * parameters. Any other variant draws the small single widget's error image. Arguments of the
 * wrong type fail the casts with ClassCastException, so each caller must pass the pair its variant
 * expects.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.LocalContext
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.calnoren.mpccore.repo.termsandconditions.MPCTermsAndConditionsRepoImpl
import at.calnoren.widget.R
import at.calnoren.widget.ui.theme.ThemeLocals.LocalDimensions
import androidx.compose.ui.unit.dp
import at.calnoren.widget.ui.utils.tintedImageProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Error image of the small single widget, tinted with the half-transparent outline colour. */
private val smallErrorStateImage: @Composable () -> Unit = {
    Image(
        provider = tintedImageProvider(
            LocalContext.current,
            R.drawable.widget_error,
            GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f).toArgb()
        ),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize().padding(LocalDimensions.current.spacingXS.dp),
        contentScale = ContentScale.Fit
    )
}

class ModuleDefinition(val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = first as Scope
                val parameters = second as ParametersHolder
                // Takes the first definition parameter, typed as Any so that the check below
                // decides whether it is usable.
                val (fragment: Any) = parameters
                // Any parameter that is not a Fragment fails here, and the message names its
                // runtime class.
                if (fragment !is Fragment) {
                    throw IllegalArgumentException(
                        "ScreenBrightnessService not providable for class " + fragment.javaClass.name
                    )
                }
                ScreenBrightnessService(
                    fragment,
                    scope.get<SettingsRepository>()
                )
            }
            1 -> {
                val scope = first as Scope
                // The three arguments are resolved by the parameter types Kotlin infers from the
                // constructor, in order; each type must be bound in the scope or the lookup
                // throws.
                MPCTermsAndConditionsRepoImpl(scope.get(), scope.get(), scope.get())
            }
            else -> {
                // A composable lambda is invoked with the composer and its change flags.
                @Suppress("UNCHECKED_CAST")
                (smallErrorStateImage as (Composer, Int) -> Unit)(first as Composer, second as Int)
                // This branch returns Unit because the lambda call itself produces no value.
                Unit
            }
        }
    }
}
