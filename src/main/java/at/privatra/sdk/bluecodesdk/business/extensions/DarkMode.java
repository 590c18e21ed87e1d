/*
 * Singleton config extension for the force-dark-mode flag, which it keeps in the settings
 * repository's UI config. execute turns that config into an AppCompat night mode, refreshes the
 * wrapper's dark mode and, when a main bridge exists, sends it the host config as JSON.
 */
package at.privatra.sdk.bluecodesdk.business.extensions;

import androidx.appcompat.app.AppCompatDelegate;

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;

public final class DarkMode implements ConfigExtension<Boolean> {
    public static final DarkMode INSTANCE = new DarkMode();

    @Override
    public void setAndExecute(Boolean z) {
        ConfigExtension.DefaultImpls.setAndExecute(this, z);
    }

    @Override
    public Boolean getValue() {
        return Boolean.valueOf(DependencyProvider.INSTANCE.getSettingsRepository().getConfig().getForceDarkMode());
    }

    @Override
    public void setValue(Boolean z) {
        // A null value is stored as false, which turns forced dark mode off.
        DependencyProvider.INSTANCE.getSettingsRepository().getConfig().setForceDarkMode(z != null ? z.booleanValue() : false);
    }

    @Override
    public void execute() {
        DependencyProvider dependencyProvider = DependencyProvider.INSTANCE;
        BCUiConfig config = dependencyProvider.getSettingsRepository().getConfig();
        // Forced dark wins with 2 (MODE_NIGHT_YES); otherwise an app without dark-mode support
        // gets 1 (MODE_NIGHT_NO), and any other app gets -1 (follow the system).
        AppCompatDelegate.setDefaultNightMode(config.getForceDarkMode() ? 2 : !config.getAppSupportsDarkMode() ? 1 : -1);
        dependencyProvider.getWrapper().updateDarkMode();
        NativeJsBridge mainBridgeOrNull = dependencyProvider.getBridgeEventHandler().getMainBridgeOrNull();
        // With no main bridge only the JSON push is skipped; the night mode and wrapper are still
        // updated.
        if (mainBridgeOrNull != null) {
            NativeJsBridge.Companion.setSdkHostConfig(mainBridgeOrNull.getBridge(),
                    JsonExtensionsKt.toJson(dependencyProvider.getWrapper().getSdkHostConfig()));
        }
    }
}
