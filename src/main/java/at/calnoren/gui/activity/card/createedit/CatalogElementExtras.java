/*
 * Reads the parcelable under the catalogElement key from an intent, or null when it is absent.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;
import android.os.Parcelable;

public final class CatalogElementExtras {
    public static Object getCatalogElement(Intent intent) {
        return intent.getParcelableExtra("catalogElement", Parcelable.class);
    }
}
