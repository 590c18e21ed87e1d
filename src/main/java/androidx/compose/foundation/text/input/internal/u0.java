/*
 * Wraps a slice as a remote credential entry, and sends a broadcast that carries an options
 * bundle.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.credentials.RemoteEntry;

public final class u0 {
    public static RemoteEntry f(Slice slice) {
        return new RemoteEntry(slice);
    }

    /**
     * Passing null as the permission means receivers need no permission to get this broadcast.
     */
    public static void g(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}
