/*
 * Takes a posted insurance result and shows a non-null MPCInsurance in InsuranceDetailsActivity.
 * In both cases UrlSchemeActivity then finishes, so it never stays behind the next screen.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.Intent;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsActivity;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance;
import at.calnoren.utils.MainThreadPoster;

public final class InsuranceResultCallback extends MainThreadPoster<Object> {

    public final UrlSchemeActivity activity;

    public InsuranceResultCallback(UrlSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Object result) {
        MPCInsurance insurance = (MPCInsurance) result;
        if (insurance != null) {
            Intent intent = new Intent(activity, InsuranceDetailsActivity.class);
            intent.putExtra("INSURANCE", insurance);
            // An index of -1 can't be a list position, so the detail screen is given no catalog
            // position.
            intent.putExtra("CATALOG_ELEMENT_INDEX", -1);
            activity.startActivity(intent);
            // Finishing after startActivity takes this activity off the back stack, so Back from
            // the details doesn't return here.
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
