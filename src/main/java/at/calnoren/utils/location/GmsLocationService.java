package at.calnoren.utils.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Looper;
import android.os.WorkSource;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.i0;

/**
 * Location service backed by the client; each getter suspends until its listener or callback
 * resumes the continuation.
 */
@StabilityInferred(parameters = 0)
public final class GmsLocationService extends LocationService {
    /**
     * Shared by getLocation and getCombinedLocation; min(5000, 10000) and max(0, 10000) evaluate
     * to 5000 and 10000.
     */
    public static final LocationRequest REQUEST;
    /**
     * Not set by the constructor; must be assigned before any location call.
     */
    public com.google.android.gms.internal.location.h client;

    static {
        com.dynatrace.android.agent.mixed.g.g(100);
        // High accuracy request with a 10 second interval.
        REQUEST = new LocationRequest(100, 10000L, Math.min(5000L, 10000L), Math.max(0L, 10000L), Long.MAX_VALUE,
                Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, true, 10000L, 0, 0, false, new WorkSource(null), null);
    }

    public GmsLocationService(Application app) {
        super(app);
    }

    @Override // at.calnoren.utils.location.LocationService
    @SuppressLint("MissingPermission")
    public final Object getCombinedLocation(GetCombinedLocationOnce block) {
        kotlinx.coroutines.l continuation = new kotlinx.coroutines.l<>(1, i0.c(block));
        continuation.u();
        SingleLocationCallback singleLocationCallback = new SingleLocationCallback(continuation, this);
        // The removal hook is attached before updates are requested, so it covers the callback
        // from its first delivery.
        continuation.f(new RemoveCallbackOnError(this, singleLocationCallback));
        com.google.android.gms.internal.location.h fusedClient = client;
        fusedClient.d().o(new SetAccuracyFromLocationApiContinuationListener<>(continuation));
        // Callbacks are delivered on the main looper, so the calling thread needs no looper of its
        // own.
        fusedClient.f(REQUEST, singleLocationCallback, Looper.getMainLooper());
        Object result = continuation.t();
        kotlin.coroutines.intrinsics.a suspended = kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED;
        return result;
    }

    @Override // at.calnoren.utils.location.LocationService
    public final boolean isLocationEnabled() {
        // Always true; no device setting is checked here.
        return true;
    }

    @Override // at.calnoren.utils.location.LocationService
    @SuppressLint("MissingPermission")
    public final Object getLastKnownLocation(GetLastKnownLocationOnce block) {
        kotlinx.coroutines.l continuation = new kotlinx.coroutines.l<>(1, i0.c(block));
        continuation.u();
        // No updates are requested; only the listener resumes this continuation.
        client.d().o(new LastLocationResumeListener(continuation));
        Object result = continuation.t();
        kotlin.coroutines.intrinsics.a suspended = kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED;
        return result;
    }

    @Override // at.calnoren.utils.location.LocationService
    @SuppressLint("MissingPermission")
    public final Object getLocation(GetLocationOnce block) {
        kotlinx.coroutines.l continuation = new kotlinx.coroutines.l<>(1, i0.c(block));
        continuation.u();
        LocationUpdateCallback locationUpdateCallback = new LocationUpdateCallback(continuation, this);
        continuation.f(new RemoveLocationCallbackOnError(this, locationUpdateCallback));
        client.f(REQUEST, locationUpdateCallback, Looper.getMainLooper());
        Object result = continuation.t();
        kotlin.coroutines.intrinsics.a suspended = kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED;
        return result;
    }
}
