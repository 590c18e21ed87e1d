/*
 * Routes a click on the scan screen's cancel view to the fragment's static handleClose, placed
 * between the paired calls m(view) and n().
 */
package at.privatra.sdk.bluecodesdk.features.scan;

import android.view.View;

public final class ScanCancelClickListener implements View.OnClickListener {
    public final BCUiScanFragmentImpl fragment;

    public ScanCancelClickListener(BCUiScanFragmentImpl bCUiScanFragmentImpl) {
        this.fragment = bCUiScanFragmentImpl;
    }

    @Override
    public final void onClick(android.view.View view) {
        BCUiScanFragmentImpl fragment = this.fragment;
        BCUiScanFragmentImpl.Companion companion = BCUiScanFragmentImpl.Companion;
        com.dynatrace.android.callback.a.m(view);
        // n() is called on success and on failure before a throwable is rethrown, so each m(view)
        // has its matching n().
        try {
            BCUiScanFragmentImpl.handleClose(fragment);
            com.dynatrace.android.callback.a.n();
        } catch (Throwable throwable) {
            com.dynatrace.android.callback.a.n();
            throw throwable;
        }
    }
}
