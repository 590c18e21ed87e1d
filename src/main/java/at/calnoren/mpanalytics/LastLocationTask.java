/*
 * Acts as a task callback in two roles: accept hands a task source to a location service call, and
 * a returns a value chosen by mode. The static fields are shared process-wide. AnalyticsLogger.log
 * reads enabled and logger, prefixing messages while enabled is false and dropping them while
 * logger is null. Shared instances with modes 3, 4 and 5 are created once, when the class loads.
 */
package at.calnoren.mpanalytics;

import android.os.RemoteException;

import at.calnoren.application.AppSettings;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.internal.location.r;
import com.google.android.gms.internal.location.w0;
import com.google.android.gms.internal.location.z;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.measurement.jc;
import com.google.android.gms.internal.measurement.kc;
import com.google.android.gms.internal.measurement.xb;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.g0;
import com.google.android.gms.measurement.internal.b1;
import com.google.android.gms.measurement.internal.d0;

import java.util.List;

public final class LastLocationTask implements p, d0 {
    public static AppSettings settings = null;
    public static boolean enabled = true;
    public static androidx.savedstate.serialization.a logger;

    /**
     * Only a reads this: 4 selects the Boolean branch and every other value selects the int
     * branch.
     */
    public final int mode;

    public LastLocationTask(int i) {
        this.mode = i;
    }

    // The arguments are not used; this always selects mode 1.
    public LastLocationTask(com.dynatrace.agent.userinteraction.model.a interaction, AnalyticsTracker tracker) {
        this.mode = 1;
    }

    @Override
    public void accept(Object client, Object source) throws RemoteException {
        com.google.android.gms.tasks.h taskSource = (com.google.android.gms.tasks.h) source;
        z locationClient = (z) client;

        // One request object serves whichever of the three paths below is taken.
        final LastLocationRequest lastLocationRequest = new LastLocationRequest(Long.MAX_VALUE, 0, false, null);
        locationClient.getClass();
        // The checks run in order, g0.b then g0.a, and each returns after its call, so at most one
        // of these service methods runs; if neither check passes, the fallback runs.
        if (locationClient.H(g0.b)) {
            w0 service = (w0) locationClient.z();
            r callback = new r(taskSource);
            service.L(lastLocationRequest, new zzee(4, null, callback, null, null));
            return;
        }
        if (locationClient.H(g0.a)) {
            ((w0) locationClient.z()).k0(lastLocationRequest, new r(taskSource));
            return;
        }

        // In the fallback the task source receives the result of j() directly instead of a
        // callback wrapper.
        taskSource.b(((w0) locationClient.z()).j());
    }

    public static final LastLocationTask countTask = new LastLocationTask(3);
    public static final LastLocationTask flagTask = new LastLocationTask(4);
    public static final LastLocationTask sizeTask = new LastLocationTask(5);

    @Override
    public Object a() {
        switch (this.mode) {
            case 4: {
                // Mode 4 only; the result is boxed as a Boolean because the method returns Object.
                return new Boolean(((kc) jc.b.a.a).m());
            }
            default: {
                final List list = b1.a_4;
                // Modes 1, 3 and 5 all land here, and the value is cast to int and then boxed as
                // an Integer.
                return (int) xb.b.get().o();
            }
        }
    }
}
