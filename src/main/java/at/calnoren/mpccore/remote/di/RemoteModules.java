/*
 * Builds the remote Koin module once, at class initialization, by running JsonDecodeSettings with
 * id 2 over a fresh Module. The field is assigned only after those declarations have been applied.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.local.database.schema.JsonDecodeSettings;

public final class RemoteModules {
    public static final org.koin.core.module.Module remoteModule;

    static {
        // Creates the module and applies its declarations to it.
        JsonDecodeSettings moduleDeclaration = new JsonDecodeSettings(2);
        org.koin.core.module.Module koinModule = new org.koin.core.module.Module(false);
        moduleDeclaration.invoke(koinModule);
        remoteModule = koinModule;
    }
}
