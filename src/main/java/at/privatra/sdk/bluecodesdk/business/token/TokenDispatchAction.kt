package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashErrorOkListener
import at.calnoren.utils.AppDialogs

class TokenDispatchAction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The kind chosen at construction picks the branch and fixes the types that target and
        // value must have. A mismatch throws ClassCastException.
        return when (kind) {
            0 -> {
                val repository = target as WebRepositoryImpl
                repository.tokenManager.requestTutorial(value as BCTokenManager.BCTokenResultCallback)
                Unit
            }
            1 -> {
                val activity = target as SplashActivity
                val success = value as Boolean?
                if (success == false) {
                    AppDialogs.showAlert(activity, "Error", "App authentication signature error!",
                        activity.getString(StringResources.bss_common_button_ok), SplashErrorOkListener(),
                        null, null, false, null)
                }
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val plugin = target as io.ktor.client.plugins.z<Any, Any>
                val client = value as io.ktor.client.a
                val installedPlugins = client.i.g(io.ktor.client.plugins.a0.a, androidx.savedstate.internal.b(3))
                // Prepares the plugin from its stored configuration, installs it and records it as installed
                @Suppress("UNCHECKED_CAST")
                val pluginConfig = client.l.b[plugin.key]!! as Function1<Any, Unit>
                val pluginInstance = plugin.b(pluginConfig)
                plugin.a(pluginInstance, client)
                installedPlugins.b(plugin.key, pluginInstance)
                Unit
            }
            else -> {
                val descriptor = target as kotlinx.serialization.descriptors.e
                val index = value as Int
                descriptor.e(index) + ": " + descriptor.g(index).h()
            }
        }
    }
}
