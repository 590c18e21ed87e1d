/*
 * Koin factory that resolves ItemsApi from the given scope and hands it to a new MPCItemsRepoImpl;
 * the definition parameters go unused.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.items.ItemsApi;
import at.calnoren.mpccore.repo.items.MPCItemsRepoImpl;
import kotlin.jvm.functions.Function2;

public final class ItemsRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) o;
        ItemsApi api = (ItemsApi) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ItemsApi.class), null, null);
        return new MPCItemsRepoImpl(api);
    }
}
