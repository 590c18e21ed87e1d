package at.privatra.sdk.bluecodesdk.features.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Applies each new peek height to behavior, then asks the fragment's view to lay out again.
 */
public final class BottomSheetPeekHeightListener implements Function1 {
    public final BottomSheetBehavior behavior;
    public final BottomSheetFragmentImpl fragment;

    public BottomSheetPeekHeightListener(BottomSheetBehavior bottomSheetBehavior, BottomSheetFragmentImpl bottomSheetFragmentImpl) {
        this.behavior = bottomSheetBehavior;
        this.fragment = bottomSheetFragmentImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        BottomSheetFragmentImpl bottomSheetFragmentImpl = this.fragment;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        KProperty<Object>[] delegatedProperties = BottomSheetFragmentImpl.$$delegatedProperties;
        // The argument must be a non-null Integer, since null fails on unboxing.
        bottomSheetBehavior.setPeekHeight((Integer) obj);
        View view = bottomSheetFragmentImpl.getView();
        // Without a view the height is still stored on behavior.
        if (view != null) {
            view.requestLayout();
        }
        return Unit.INSTANCE;
    }
}
