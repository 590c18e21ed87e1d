package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.settings.LocalSettingsStore;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SettingsFactory implements Function2 {
    /**
     * Wraps the settings object taken from the scope in a LocalSettingsStore. Every call builds a
     * new store around that object.
     */
    public final LocalSettingsStore createSettings(Scope scope, ParametersHolder parameters) {
        com.russhwolf.settings.coroutines.d settings = (com.russhwolf.settings.coroutines.d) scope.get(androidx.compose.animation.a.e(scope, "$this$single", parameters, "it", com.russhwolf.settings.coroutines.d.class), null, null);
        return new LocalSettingsStore(settings);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return createSettings((Scope) obj, (ParametersHolder) obj2);
    }
}
