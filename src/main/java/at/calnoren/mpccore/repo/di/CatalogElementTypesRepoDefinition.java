/*
 * Koin factory that builds a CatalogElementTypesRepoImpl around the CatalogElementTypesApi found
 * in the calling scope; the second argument, the definition parameters, is never read.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApi;
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepoImpl;
import kotlin.jvm.functions.Function2;

public final class CatalogElementTypesRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) o;
        // The lookup passes no qualifier and no parameters, so the unnamed CatalogElementTypesApi
        // definition is the one resolved.
        CatalogElementTypesApi api = (CatalogElementTypesApi) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(CatalogElementTypesApi.class), null, null);
        return new CatalogElementTypesRepoImpl(api);
    }
}
