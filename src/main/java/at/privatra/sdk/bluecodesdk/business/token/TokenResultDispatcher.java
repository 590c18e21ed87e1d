/*
 * Packs three unrelated one-argument actions into a single function class, chosen by the kind
 * given at construction. Kind 0 asks the token manager for countries, kind 1 records a location
 * update, and any other kind maps a database cursor row. The target's type must match the kind: a
 * BCWrapper, a LocationServiceImpl, or the row mapper. A mismatch fails a cast at invoke time, and
 * any throwable is rethrown unchanged.
 */
package at.privatra.sdk.bluecodesdk.business.token;

import android.location.Location;

import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.CountryCodeLookup;
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl;
import at.privatra.sdk.bluecodesdk.utils.UtilsKt;
import at.privatra.sdk.token.BCTokenManager;
import at.calnoren.mpccore.local.database.schema.MobileClientQueries;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TokenResultDispatcher implements Function1 {
    /**
     * Fixed at construction. Only 0 and 1 have their own branches.
     */
    public final int kind;
    public final Object target;

    public TokenResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    // kind 0 requests countries, kind 1 handles a location update, anything else maps a query row.
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    BCWrapper wrapper = (BCWrapper) this.target;
                    BCTokenManager.BCTokenResultCallback callback = (BCTokenManager.BCTokenResultCallback) obj;
                    wrapper.tokenManager.requestCountries(callback);
                    return Unit.INSTANCE;
                case 1:
                    LocationServiceImpl locationService = (LocationServiceImpl) this.target;
                    Location location = (Location) obj;
                    // A non-null location is appended to the service's inaccuratePositions list
                    // before its country code is looked up.
                    if (location != null) {
                        locationService.inaccuratePositions.add(location);
                    }
                    // A null location clears the stored country code of the last known location. A
                    // non-null location instead builds a CountryCodeLookup and runs it through
                    // UtilsKt.tryOrNull.
                    if (location == null) {
                        locationService.setCountryCodeOfLastKnownLocation(null);
                    } else {
                        UtilsKt.tryOrNull(new CountryCodeLookup(locationService, location));
                    }
                    return Unit.INSTANCE;
                default:
                    // Any kind except 0 or 1, for example 2 or -1, lands here. This is the only
                    // branch that returns a value other than Unit: whatever mapCursorRow returns
                    // for the target and the row.
                    return MobileClientQueries.mapCursorRow((kotlin.jvm.functions.d) this.target, (app.cash.sqldelight.db.c) obj);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
}
