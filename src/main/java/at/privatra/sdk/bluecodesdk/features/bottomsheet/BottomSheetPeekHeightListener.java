/*
 * Applies a new peek height, passed in as an Integer, to the stored BottomSheetBehavior, then asks
 * the fragment's root view to lay out again so the sheet shows the change.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetPeekHeightListener implements Function1<Integer, Unit> {
    public final BottomSheetBehavior behavior;
    public final BottomSheetFragmentImpl fragment;

    public BottomSheetPeekHeightListener(BottomSheetBehavior bottomSheetBehavior, BottomSheetFragmentImpl bottomSheetFragmentImpl) {
        this.behavior = bottomSheetBehavior;
        this.fragment = bottomSheetFragmentImpl;
    }

    @Override
    public final Unit invoke(Integer obj) {
        BottomSheetFragmentImpl bottomSheetFragmentImpl = this.fragment;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // The value is used as given, with no offset, and is unboxed here, so a null Integer
        // throws NullPointerException.
        bottomSheetBehavior.setPeekHeight(obj);
        View view = bottomSheetFragmentImpl.getView();
        // When the fragment has no view, only the behavior is updated and no layout pass is
        // requested.
        if (view != null) {
            view.requestLayout();
        }
        return Unit.INSTANCE;
    }
}
