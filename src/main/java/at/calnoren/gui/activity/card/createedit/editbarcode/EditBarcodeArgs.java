/*
 * Reads the MPCBarcodeType Parcelable under KEY_BARCODE_TYPE from a Bundle, returning null when it
 * is absent.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import android.os.Bundle;

import at.calnoren.mpccore.repo.models.MPCBarcodeType;

public final class EditBarcodeArgs {
    public static Object getBarcodeType(Bundle bundle) {
        return bundle.getParcelable("KEY_BARCODE_TYPE", MPCBarcodeType.class);
    }
}
