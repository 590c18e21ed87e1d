/*
 * Reads the MPCRetailer Parcelable under RETAILER from a Bundle, or null if it is missing.
 */
package at.calnoren.gui.activity.card.detail;

import android.os.Bundle;

import at.calnoren.mpccore.repo.models.MPCRetailer;

public final class CardDetailArgs {
    public static Object getRetailer(Bundle bundle) {
        return bundle.getParcelable("RETAILER", MPCRetailer.class);
    }
}
