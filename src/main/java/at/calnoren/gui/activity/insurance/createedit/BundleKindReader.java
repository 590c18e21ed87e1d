/*
 * Reads the MPCInsuranceKind parcelable stored under the given key from a Bundle, using the
 * class-typed getParcelable overload added in API 33.
 */
package at.calnoren.gui.activity.insurance.createedit;

import android.os.Bundle;

import at.calnoren.mpccore.repo.models.MPCInsuranceKind;

public final class BundleKindReader {
    public static Object getParcelableKind(Bundle bundle, String str) {
        return bundle.getParcelable(str, MPCInsuranceKind.class);
    }
}
