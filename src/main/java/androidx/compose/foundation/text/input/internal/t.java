/*
 * Wraps a slice into a credential action object, making a new one per call.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class t {
    public static Action a(Slice slice) {
        return new Action(slice);
    }
}
