/*
 * Adds one visible line's left, top, right and bottom bounds to a cursor anchor info builder,
 * changing it in place.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.inputmethod.CursorAnchorInfo;

public final class l {
    public static void d(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
