/*
 * Koin definition that resolves the MPCCoreDB from the given scope and returns a new
 * MPCMobileClientsDatabaseImpl over it. The definition parameters passed as the second argument
 * are ignored.
 */
package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabaseImpl;
import at.calnoren.mpccore.local.database.schema.MPCCoreDB;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MobileClientsDatabaseFactory implements Function2 {
    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        MPCCoreDB database = (MPCCoreDB) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(MPCCoreDB.class), null, null);
        return new MPCMobileClientsDatabaseImpl(database);
    }
}
