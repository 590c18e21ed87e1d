package at.calnoren.mpccore.repo.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.fillMaxSize
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.widget.WidgetDrawables
import at.calnoren.widget.model.WidgetSource
import at.calnoren.widget.service.WidgetService
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * App icon filling the whole widget.
 */
private val appIconContent: @Composable () -> Unit = {
    Image(
        provider = ImageProvider(WidgetDrawables.ic_icon_mobile_pocket_white),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize()
    )
}

/**
 * Selected by [index]: 0 provides the countries api, 1 creates the widget service,
 * any other value draws the app icon (arguments are then the composer and its change flags).
 */
class WidgetSingletons(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The casts are unchecked. For index 2 and above, a first argument that is not a Composer or a
     * second that is not an Int makes the call throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (index) {
            // Index 0 ignores both arguments.
            0 -> RemoteDependencies.countriesApi.value
            1 -> {
                // Index 1 needs the Koin scope as the first argument. The second argument is not
                // read.
                val scope = first as Scope
                WidgetService(
                    scope.get<CardInsuranceRepository>(),
                    scope.get<WidgetSource>()
                )
            }
            else -> (appIconContent as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
        }
    }
}
