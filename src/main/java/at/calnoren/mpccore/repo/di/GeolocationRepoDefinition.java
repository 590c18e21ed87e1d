/*
 * Koin factory for the geolocation repository: it takes the GeolocationsApi registered in the
 * scope and returns a DefaultGeolocationRepository built on it, ignoring the definition
 * parameters.
 */
package at.calnoren.mpccore.repo.di;

import at.calnoren.mpccore.remote.api.geolocations.GeolocationsApi;
import at.calnoren.mpccore.repo.geolocations.DefaultGeolocationRepository;
import kotlin.jvm.functions.Function2;

public final class GeolocationRepoDefinition implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) o;
        GeolocationsApi api = (GeolocationsApi) scope.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(GeolocationsApi.class), null, null);
        return new DefaultGeolocationRepository(api);
    }
}
