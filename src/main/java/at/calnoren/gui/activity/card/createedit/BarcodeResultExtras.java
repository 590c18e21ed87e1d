/*
 * Reads the EditBarcodeResult parcelable stored under RESULT_BARCODE from an intent; the typed
 * getParcelableExtra returns null when it is absent.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;

import at.calnoren.data.model.entities.EditBarcodeResult;

public final class BarcodeResultExtras {
    public static Object getBarcodeResult(Intent intent) {
        return intent.getParcelableExtra("RESULT_BARCODE", EditBarcodeResult.class);
    }
}
