/*
 * Creates an editor bounds info builder, and reads the parcelable extra under requestInfo as a
 * card type request, getting null if that key is missing.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;
import android.view.inputmethod.EditorBoundsInfo;

import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo;

public final class k {
    public static EditorBoundsInfo.Builder a() {
        return new EditorBoundsInfo.Builder();
    }

    public static Object b(Intent intent) {
        return intent.getParcelableExtra("requestInfo", MPCCardTypeRequestInfo.class);
    }
}
