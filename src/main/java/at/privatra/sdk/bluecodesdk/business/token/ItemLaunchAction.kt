/*
 * Runs one of three actions chosen by kind. Kind 0 unlocks the token manager with a PIN and the
 * user's biometrics setting. Kind 1 opens ItemDetailActivity for a selected MPCItem. Any other
 * kind adds a bearer authentication provider, whose token loading is backed by
 * MPCAccessTokenHandlerImpl and MPCHttpClientAuthImpl, to the Ktor auth configuration passed in.
 */
package at.privatra.sdk.bluecodesdk.business.token

import android.content.Intent
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.home.item.ItemViewModel
import at.calnoren.gui.activity.item.ItemDetailActivity
import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.mpccore.remote.httpclient.BearerAuthProviderLambda
import at.calnoren.mpccore.remote.httpclient.MPCHttpClientAuthImpl
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import at.calnoren.mpccore.repo.models.MPCItem

class ItemLaunchAction(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val wrapper = target as BCWrapper
                val pin = payload as String
                val callback = value as BCTokenManager.BCTokenResultCallback
                // toByteArray encodes the PIN as UTF-8; the biometrics flag comes from
                // userRepository rather than a fixed value.
                wrapper.tokenManager.unlockWithPin(pin.toByteArray(), wrapper.userRepository.useBiometrics, callback)
            }
            1 -> {
                val fragment = target as ItemDetailFragment
                val viewModel = payload as ItemViewModel
                val item = value as MPCItem?
                if (item != null) {
                    val intent = Intent(fragment.getActivity(), ItemDetailActivity::class.java)
                    intent.putExtra("PARAM_ITEM", item)
                    intent.putExtra("PARAM_CATALOG_ELEMENT_TYPE_ID", fragment.title)
                    intent.putExtra("PARAM_BONUS_POINTS", fragment.bonusPoints)
                    val launcher = fragment.activityLauncher
                    if (launcher != null) {
                        launcher.launch(intent)
                    }
                    // Cleared after every non-null item, even when no launcher was available and
                    // the intent was dropped.
                    viewModel.selectedItem.setValue(null)
                }
            }
            else -> {
                val accessTokenHandler = target as MPCAccessTokenHandlerImpl
                val httpClientAuth = payload as MPCHttpClientAuthImpl
                val auth = value as io.ktor.client.plugins.auth.b
                val bearerConfig = io.ktor.client.plugins.auth.providers.e()
                val loadTokens = BearerAuthProviderLambda(accessTokenHandler, httpClientAuth, null)
                // The provider is built from bearerConfig's a_4 and b together with loadTokens,
                // then appended to auth.a_4.
                auth.a_4.add(io.ktor.client.plugins.auth.providers.i(bearerConfig.a_4, loadTokens, bearerConfig.b))
            }
        }
    }
}
