package at.calnoren.data.repo;

import at.calnoren.gui.activity.settings.country.GetCountriesCoroutine;
import at.calnoren.gui.activity.settings.country.SaveCountriesCoroutine;
import at.calnoren.mpccore.error.MPCError;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.mpccore.repo.countries.CountriesRepo;
import at.calnoren.mpccore.repo.di.RepoKoinComponent;
import at.calnoren.mpccore.repo.geolocations.GeolocationRepository;
import at.calnoren.utils.SendGeoTargetLocationJob;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * GeolocationCountryRepository implementation for updating geolocation and country information.
 */
public final class GeolocationCountryRepositoryImpl implements GeolocationCountryRepository {

    @Override
    public final Object updateGeolocation(double latitude, double longitude, SendGeoTargetLocationJob job) throws MPCException {
        GeolocationRepository value;
        try {
            try {
                // Resolving the lazy repository can fail; that failure is logged and turned into
                // MPCException with NotInitialized, so callers see a single error type.
                value = (GeolocationRepository) ((Lazy) RepoKoinComponent.geolocationsRepo).getValue();
            } catch (Exception exception) {
                co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
                String tag = co.touchlab.kermit.e.b;
                co.touchlab.kermit.Severity severity = co.touchlab.kermit.Severity.Error;
                if (((co.touchlab.kermit.f) logger.b_3).a.compareTo(severity) <= 0) {
                    logger.a(severity, tag, exception, "GeolocationsRepo could not be initialized");
                }
                throw new MPCException(new MPCError.NotInitialized(exception));
            }
            Object submitGeolocation = value.submitGeolocation(latitude, longitude, job);
            // The suspension marker must be returned unchanged so the coroutine resumes later; any
            // other result means the work is done.
            if (submitGeolocation == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return submitGeolocation;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
    }

    @Override
    public final Object updateCountries(ArrayList countries, SaveCountriesCoroutine continuation) throws MPCException {
        CountriesRepo value;
        try {
            try {
                value = (CountriesRepo) ((Lazy) RepoKoinComponent.countriesRepo).getValue();
            } catch (Exception exception) {
                co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
                String tag = co.touchlab.kermit.e.b;
                co.touchlab.kermit.Severity severity = co.touchlab.kermit.Severity.Error;
                if (((co.touchlab.kermit.f) logger.b_3).a.compareTo(severity) <= 0) {
                    logger.a(severity, tag, exception, "CountriesRepo could not be initialized");
                }
                throw new MPCException(new MPCError.NotInitialized(exception));
            }
            Object updateSelectedCountries = value.updateSelectedCountries(countries, continuation);
            if (updateSelectedCountries == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return updateSelectedCountries;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
    }

    @Override
    public final Object findCountry(GetCountriesCoroutine continuation) {
        CountriesRepo value;
        try {
            try {
                value = (CountriesRepo) ((Lazy) RepoKoinComponent.countriesRepo).getValue();
            } catch (Exception exception) {
                co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
                String tag = co.touchlab.kermit.e.b;
                co.touchlab.kermit.Severity severity = co.touchlab.kermit.Severity.Error;
                if (((co.touchlab.kermit.f) logger.b_3).a.compareTo(severity) <= 0) {
                    logger.a(severity, tag, exception, "CountriesRepo could not be initialized");
                }
                throw new MPCException(new MPCError.NotInitialized(exception));
            }
            // Unlike the other two methods, the load result is returned as is, not mapped to Unit.
            return value.loadCountries(continuation);
        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
    }

    /**
     * The unchecked cast lets a checked throwable escape without declaring or wrapping it; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
