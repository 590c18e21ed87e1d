/*
 * Stores an optional custom UI theme in the settings config. When executed, it sends the theme as
 * JSON to the main JS bridge from the main coroutine scope.
 */
package at.privatra.sdk.bluecodesdk.business.extensions

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiCustomTheme
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.launch

internal object CustomTheme : ConfigExtension<BCUiCustomTheme?> {
    override var value: BCUiCustomTheme?
        get() = DependencyProvider.settingsRepository.config.customTheme
        set(value) {
            DependencyProvider.settingsRepository.config.customTheme = value
        }

    override fun execute() {
        DependencyProvider.mainCoroutineScope.launch {
            // Without a main bridge the coroutine ends and nothing is sent, and the stored value
            // is left as it is.
            val bridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()?.bridge ?: return@launch

            val themeDto = value?.toDto(DependencyProvider.context)
            // A null theme sends "{}", so the bridge still receives an object.
            val theme = themeDto?.toJson() ?: "{}"
            NativeJsBridge.setCustomTheme(bridge, theme)
        }
    }
}
