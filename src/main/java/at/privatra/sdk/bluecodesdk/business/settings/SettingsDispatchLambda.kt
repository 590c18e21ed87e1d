package at.privatra.sdk.bluecodesdk.business.settings

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTutorial
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity

/**
 * Shared callback: id 0 requests the tutorial from the settings repository's token manager,
 * any other id toggles the store finder's refresh layout.
 */
class SettingsDispatchLambda(
  private val id: Int,
  private val target: Any?
) : Function1<Any?, Unit> {
  override fun invoke(value: Any?): Unit {
    when (id) {
      0 -> {
        // Id 0 requires a BCTutorial callback as value and a SettingsRepositoryImpl target.
        // Otherwise the cast throws.
        @Suppress("UNCHECKED_CAST")
        val callback = value as BCTokenManager.BCTokenResultCallback<BCTutorial>
        (target as SettingsRepositoryImpl).tokenManager.requestTutorial(callback)
      }
      else -> {
		// Other ids require a Boolean value and a StorefinderActivity target.
		val enabled: Boolean = value as Boolean
        val refreshLayout: SwipeRefreshLayout = (target as StorefinderActivity).binding.refreshLayout
		refreshLayout.setEnabled(enabled)
      }
    }
  }
}
