/*
 * Platform helpers: a new custom audience builder, an unchecked cast to a segment finder, and
 * accepting stylus handwriting delegation for a view.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.CustomAudience;
import android.text.SegmentFinder;
import android.view.View;

public final class f {
    public static CustomAudience.Builder a() {
        return new CustomAudience.Builder();
    }

    /**
     * The cast throws ClassCastException when value is not a SegmentFinder, while null passes
     * through as null.
     */
    public static SegmentFinder b(Object value) {
        return (SegmentFinder) value;
    }

    public static void d(android.view.inputmethod.InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
