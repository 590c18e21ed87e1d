package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.settings.MPCSettingsImpl;
import com.russhwolf.settings.coroutines.FlowSettings;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SettingsFactory implements Function2 {
    /**
     * Wraps the settings object taken from the scope in a MPCSettingsImpl. Every call builds a
     * new store around that object.
     */
    public final MPCSettingsImpl createSettings(Scope scope, ParametersHolder parameters) {
        FlowSettings settings = (FlowSettings) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(FlowSettings.class), null, null);
        return new MPCSettingsImpl(settings);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return createSettings((Scope) obj, (ParametersHolder) obj2);
    }
}
