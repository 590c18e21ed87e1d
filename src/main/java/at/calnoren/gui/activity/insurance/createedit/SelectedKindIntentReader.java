/*
 * Reads the "selected" extra from an intent with the typed getParcelableExtra from API 33,
 * accepting any Parcelable.
 */
package at.calnoren.gui.activity.insurance.createedit;

import android.content.Intent;
import android.os.Parcelable;

public final class SelectedKindIntentReader {
    public static Object getSelectedKind(Intent intent) {
        return intent.getParcelableExtra("selected", Parcelable.class);
    }
}
