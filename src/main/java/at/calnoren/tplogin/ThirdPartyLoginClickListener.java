/*
 * Click handler that closes the third-party login screen and reports a cancelled result to its
 * caller.
 */
package at.calnoren.tplogin;

import android.app.Activity;
import android.view.View;

public final class ThirdPartyLoginClickListener implements View.OnClickListener {

    public final ThirdPartyLoginActivity activity;

    public ThirdPartyLoginClickListener(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        int defaultResult = ThirdPartyLoginActivity.defaultResult;

        // The tracking callback's enter and exit hooks bracket the work, and finally makes the
        // exit hook run even if finishing throws.
        com.dynatrace.android.callback.Callback.onClick_ENTER(v);
        try {
            // The result is set before finish so that the caller receives RESULT_CANCELED.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
