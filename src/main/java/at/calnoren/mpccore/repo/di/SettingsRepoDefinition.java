/*
 * Koin factory for the settings repository: it resolves SettingsApi from the scope, with no
 * qualifier or parameters, and returns a SettingsRepoImpl wrapping it.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.settings.SettingsApi;
import at.calnoren.mpccore.repo.settings.SettingsRepoImpl;
import kotlin.jvm.functions.Function2;

public final class SettingsRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) o;
        SettingsApi api = (SettingsApi) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(SettingsApi.class), null, null);
        return new SettingsRepoImpl(api);
    }
}
