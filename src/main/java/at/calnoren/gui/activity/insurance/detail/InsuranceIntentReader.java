/*
 * Reads the MPCInsurance extra named "INSURANCE" from an intent, using the class-typed
 * getParcelableExtra overload from API 33.
 */
package at.calnoren.gui.activity.insurance.detail;

import android.content.Intent;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance;

public final class InsuranceIntentReader {
    public static Object getInsuranceExtra(Intent intent) {
        return intent.getParcelableExtra("INSURANCE", MPCInsurance.class);
    }
}
