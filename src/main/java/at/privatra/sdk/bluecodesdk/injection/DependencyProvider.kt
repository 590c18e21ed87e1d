/*
 * Gives code outside Koin's injection a static place to get shared SDK services. Each delegated
 * property is resolved lazily through Koin on its first read, not when the object loads. The
 * coroutine scope is looked up by its "Main" qualifier rather than by type. The activity is the
 * only value set by hand, and nothing here keeps it current.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.Context
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

object DependencyProvider : KoinComponent {
    val context: Context by inject()
    val wrapper: BCWrapper by inject()
    val bridgeEventHandler: BridgeEventHandler by inject()
    val locationService: LocationService by inject()
    val uiStateRepository: UiStateRepository by inject()
    val viewStateRepository: ViewStateRepository by inject()
    val settingsRepository: SettingsRepository by inject()
    /**
     * The qualifier is needed because more than one CoroutineScope can be registered, and a lookup
     * by type alone could not tell them apart.
     */
    val mainCoroutineScope: CoroutineScope by inject(named("Main"))
    /**
     * A weak reference keeps this long-lived singleton from holding a destroyed activity in
     * memory, so callers must handle both a null holder and a cleared reference.
     */
    var activity: WeakReference<FragmentActivity>? = null
}
