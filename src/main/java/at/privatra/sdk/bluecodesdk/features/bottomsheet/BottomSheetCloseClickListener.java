/*
 * Turns a click on the bottom sheet's close view into onClosePressed on the fragment's view model,
 * which the Lazy delegate creates on first access.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet;

import android.view.View;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public final class BottomSheetCloseClickListener implements View.OnClickListener {
    public final BottomSheetFragmentImpl fragment;

    public BottomSheetCloseClickListener(BottomSheetFragmentImpl bottomSheetFragmentImpl) {
        this.fragment = bottomSheetFragmentImpl;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetFragmentImpl this$0 = this.fragment;
        KProperty<Object>[] delegatedProperties = BottomSheetFragmentImpl.$$delegatedProperties;
        com.dynatrace.android.callback.a.m(view);
        // n() runs on both the normal and the exceptional path before the throwable is rethrown,
        // so every m(view) call is matched even when onClosePressed fails.
        try {
            ((BottomSheetViewModel) ((Lazy) this$0.viewModel$delegate).getValue()).onClosePressed();
            com.dynatrace.android.callback.a.n();
        } catch (Throwable throwable) {
            com.dynatrace.android.callback.a.n();
            throw throwable;
        }
    }
}
