/*
 * Reads the MPCBarcodeType Parcelable under KEY_TYPE from a Bundle, or null if that key holds
 * none.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import android.os.Bundle;

import at.calnoren.mpccore.repo.models.MPCBarcodeType;

public final class EditTypeArgs {
    public static Object getType(Bundle bundle) {
        return bundle.getParcelable("KEY_TYPE", MPCBarcodeType.class);
    }
}
