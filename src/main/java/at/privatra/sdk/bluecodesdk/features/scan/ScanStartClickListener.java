/*
 * Starts the scan flow on a click by handing a ScanStartCoroutine to the viewModelScope of the
 * fragment's lazily created view model. The work is therefore tied to that view model's lifetime,
 * not to the view's.
 */
package at.privatra.sdk.bluecodesdk.features.scan;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;

public final class ScanStartClickListener implements View.OnClickListener {
    public final BCUiScanFragmentImpl fragment;

    public ScanStartClickListener(BCUiScanFragmentImpl bCUiScanFragmentImpl) {
        this.fragment = bCUiScanFragmentImpl;
    }

    @Override
    public final void onClick(View view) {
        BCUiScanFragmentImpl fragment = this.fragment;
        BCUiScanFragmentImpl.Companion companion = BCUiScanFragmentImpl.Companion;
        com.dynatrace.android.callback.a.m(view);
        // n() is still called if getting the view model or starting the coroutine throws, and the
        // throwable then propagates to the caller.
        try {
            // Launches the scan coroutine in the view model's scope
            kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope((BCUiScanViewModel) ((Lazy) fragment.viewModel$delegate).getValue()),
                    null, null, new ScanStartCoroutine(fragment, null), 3);
            com.dynatrace.android.callback.a.n();
        } catch (Throwable throwable) {
            com.dynatrace.android.callback.a.n();
            throw throwable;
        }
    }
}
