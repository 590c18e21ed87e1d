/*
 * Koin definition that resolves the FileSystemProvider from the given scope and wraps it in a new
 * MPCFileSystemImpl on every call. The second argument, the definition parameters, is ignored.
 */
package at.calnoren.mpccore.local.di;

import at.calnoren.mpccore.local.filesystem.FileSystemProvider;
import at.calnoren.mpccore.local.filesystem.MPCFileSystemImpl;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FileSystemFactory implements Function2 {
    @Override
    public final Object invoke(Object single, Object it) {
        Scope scope = (Scope) single;
        FileSystemProvider fileSystemProvider = (FileSystemProvider) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(FileSystemProvider.class), null, null);
        return new MPCFileSystemImpl(fileSystemProvider);
    }
}
