/*
 * One Function2 serves unrelated factories, and its arguments mean different things per variant: a
 * Koin Scope for variant 0, nothing read by variant 1, a Composer and an Int for variant 2, and
 * two arbitrary values for the rest. Variant 0 alone ties into the SDK's object graph. It gathers
 * the repositories, the payment handler and the "Main" scope that SdkModuleLambda declares and
 * passes them to the BCWrapper constructor. Only variant 2 reads the file-private
 * tinyErrorStateContent.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.toArgb
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.LocalContext
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.compose.ui.unit.dp

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCPaymentHandler
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.mpccore.repo.images.ImageResizer
import at.calnoren.widget.WidgetDrawables
import at.calnoren.widget.ui.theme.ThemeLocals
import at.calnoren.widget.ui.utils.tintedImageProvider

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/** Error state of the tiny widget: the error icon, tinted with the half-transparent outline colour. */
private val tinyErrorStateContent: @Composable () -> Unit = {
    val provider = tintedImageProvider(
        LocalContext.current,
        WidgetDrawables.widget_error,
        GlanceTheme.colors.outline.getColor(LocalContext.current).copy(alpha = 0.5f).toArgb())
    val modifier = GlanceModifier.fillMaxSize()
    val dimensions = ThemeLocals.LocalDimensions.current
    Image(provider, null, modifier.padding(dimensions.spacingXS.dp), ContentScale.Fit)
}

/**
 * Variant 0 builds the [BCWrapper], variant 1 an [ImageResizer], variant 2 renders the
 * tiny widget's error state, any other variant compares its two arguments for equality.
 */
class WrapperDefinitionLambda(@JvmField val variant: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = first as Scope

                // Each lookup runs when Koin builds BCWrapper, and any unresolved binding throws
                // there, so a wrapper never exists with only part of its dependencies.
                val tokenManager = scope.get<BCTokenManager>(BCTokenManager::class, null, null)
                val userRepository = scope.get<UserRepository>(UserRepository::class, null, null)
                val providerRepository = scope.get<ProviderRepository>(ProviderRepository::class, null, null)
                val settingsRepository = scope.get<SettingsRepository>(SettingsRepository::class, null, null)
                val rendererRepository = scope.get<RendererRepository>(RendererRepository::class, null, null)
                // androidContext() reads the context supplied when Koin was started and fails if
                // the application never supplied one.
                val context = scope.androidContext()
                val main = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("Main"), null)
                val locationService = scope.get<LocationService>(LocationService::class, null, null)
                val uiStateRepository = scope.get<UiStateRepository>(UiStateRepository::class, null, null)
                // The handler is taken from the container rather than built here, so the wrapper
                // shares the singleton declared for it.
                val paymentHandler = scope.get<BCPaymentHandler>(BCPaymentHandler::class, null, null)

                val wrapper = BCWrapper(tokenManager, userRepository, providerRepository, settingsRepository, rendererRepository, context, main, locationService, uiStateRepository, paymentHandler)

                return wrapper
            }
            1 -> {
                // A new ImageResizer is created on every call, and neither argument is read.
                val imageResizer = ImageResizer()

                return imageResizer
            }
            2 -> {
                // A composable lambda is invoked with the caller's composer and change flags.
                @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                val content = tinyErrorStateContent as kotlin.jvm.functions.Function2<Composer, Int, Unit>
                // Both casts throw ClassCastException unless the caller passes a Composer and an
                // Int. The content then emits one Image of widget_error that fills the available
                // size, inset by the theme's spacingXS and tinted with the outline colour at alpha
                // 0.5.
                content.invoke(first as Composer, second as Int)
                return Unit
            }
            else -> {
                // This compares through equals: invoke(null, null) and invoke("a", "a") give true,
                // while invoke(1, 1L) gives false because an Int never equals a Long. The Boolean
                // is returned boxed as Any?.
                return first == second
            }
        }
    }
}
