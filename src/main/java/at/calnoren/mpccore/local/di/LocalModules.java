/*
 * Builds the local Koin module once, when the class is first initialized, by running
 * ContextModuleFunction with id 1 over a fresh Module. The field is assigned only after those
 * declarations have been applied.
 */
package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.database.schema.ContextModuleFunction;

public final class LocalModules {
    public static final org.koin.core.module.Module localModule;

    static {
        // Creates the module and applies its declarations to it.
        ContextModuleFunction moduleDeclaration = new ContextModuleFunction(1);
        org.koin.core.module.Module koinModule = new org.koin.core.module.Module(false);
        moduleDeclaration.invoke(koinModule);
        localModule = koinModule;
    }
}
