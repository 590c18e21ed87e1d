/*
 * Serves two separate roles through the same two fields. Built with a geofencing request and a
 * pending intent, it is a remote call: accept gets the connected client and a task source and
 * submits the request together with the intent. Built from a string, it instead grows a digit
 * pattern in payload through appendDigits and appendDigitRange.
 */
package at.calnoren.mpccore.barcode.gs1;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.internal.location.q;
import com.google.android.gms.internal.location.w0;
import com.google.android.gms.internal.location.z;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.g0;
import com.google.android.gms.tasks.h;

public final class GeofenceRequestTask implements p {
    public final Object request;
    public Object payload;

    public GeofenceRequestTask(GeofencingRequest request, PendingIntent payload) {
        this.request = request;
        this.payload = payload;
    }

    public GeofenceRequestTask(String string) {
        this.request = string;
        this.payload = "";
    }

    public void appendDigits(int amount) {
        // Works only on instances built from a string, because payload is cast to String;
        // appendDigits(4) appends \d{4}.
        this.payload = (String) this.payload + "\\d{" + amount + '}';
    }

    @Override
    public void accept(Object p0, Object p1) throws RemoteException {
        h taskSource = (h) p1;
        z service = (z) p0;
        GeofencingRequest geofencingRequest = (GeofencingRequest) this.request;
        PendingIntent pendingIntent = (PendingIntent) this.payload;
        // The request, the intent and a wrapper around taskSource are passed on either branch;
        // only the result of service.H(g0.c) decides which call is made.
        if (service.H(g0.c)) {
            ((w0) service.z()).K(geofencingRequest, pendingIntent, new q(null, taskSource));
        } else {
            ((w0) service.z()).a0(geofencingRequest, pendingIntent, new com.google.android.gms.internal.location.p(taskSource));
        }
    }

    public void appendDigitRange(int min, int max) {
        // appendDigitRange(2, 5) appends \d{2,5}; as with appendDigits, it needs the string-built
        // form.
        this.payload = (String) this.payload + "\\d{" + min + ',' + max + '}';
    }
}
