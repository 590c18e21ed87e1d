/*
 * Dispatches on a variant number to four jobs behind one two-argument function type. Variant 0
 * builds the Privatra UI view model from scope bindings, and variant 1 builds the mobile clients
 * repository on the Default dispatcher. Variant 2 runs the small single widget's empty loading
 * content. Any other variant is one step of a string fold over a coroutine context, so a caller
 * has to start from an empty accumulator and feed the elements one at a time.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.features.privatra.BCUiPrivatraViewModel
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApi
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientsRepoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

/** Content of the small single widget's loading state; it draws nothing. */
private val smallLoadingStateContent: @Composable () -> Unit = {}

class ViewModelDefinition(val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = first as Scope
                // The coroutine scope is whichever one is bound under the "IO" qualifier, not a fixed
                // one.
                BCUiPrivatraViewModel(
                    scope.get<Application>(),
                    scope.get<BCTokenManager>(),
                    scope.get<CoroutineScope>(StringQualifier("IO")),
                    scope.get<UiStateRepository>(),
                    scope.get<ProviderRepository>(),
                    scope.get<ViewStateRepository>()
                )
            }
            1 -> {
                val scope = first as Scope
                // The dispatcher is fixed to Dispatchers.Default here instead of coming from the
                // scope; the other four arguments must all be bound.
                MPCMobileClientsRepoImpl(
                    scope.get<MobileClientsApi>(),
                    scope.get<RepoConfig>(),
                    scope.get<RemoteConfigProvider>(),
                    scope.get<MPCLocal>(),
                    Dispatchers.Default
                )
            }
            // The loading content draws nothing, so this call only passes the composer and flags
            // through to an empty body.
            2 -> {
                // A composable lambda is invoked with the composer and its change flags.
                @Suppress("UNCHECKED_CAST")
                (smallLoadingStateContent as (Composer, Int) -> Unit)(first as Composer, second as Int)
                // Unit is returned because the composable call yields no value.
                Unit
            }
            else -> {
                // Joins the elements of a coroutine context into a comma-separated list.
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Only the first element is written without a separator. For example, folding from
                // "" over Dispatchers.Default gives "Dispatchers.Default", and adding
                // CoroutineName("x") then gives "Dispatchers.Default, CoroutineName(x)".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
        }
    }
}
