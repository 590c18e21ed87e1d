/*
 * Reads the MPCInsurance stored under the "INSURANCE" key of a Bundle, using the class-typed
 * getParcelable overload from API 33.
 */
package at.calnoren.gui.activity.insurance.detail;

import android.os.Bundle;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance;

public final class InsuranceBundleReader {
    public static Object getInsuranceExtra(Bundle bundle) {
        return bundle.getParcelable("INSURANCE", MPCInsurance.class);
    }
}
