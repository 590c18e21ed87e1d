/*
 * Receives a measured height as an Integer, subtracts the fixed peekOffset and sets the result as
 * the peek height of the fragment's bottom sheet. It then calls updateVasHeightByState.
 */
package at.privatra.sdk.bluecodesdk.features.main;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainPeekHeightListener implements Function1<Integer, Unit> {
    public final MainFragment fragment;
    public final int peekOffset;

    public MainPeekHeightListener(MainFragment mainFragment, int peekOffset) {
        this.fragment = mainFragment;
        this.peekOffset = peekOffset;
    }

    @Override
    public final Unit invoke(Integer obj) {
        MainPeekHeightListener this$0 = this;
        MainFragment mainFragment = this.fragment;
        int peekOffset = this.peekOffset;
        int intValue = (Integer) obj;
        BottomSheetBehavior bottomSheetBehavior = mainFragment.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            // For example, a height of 400 with peekOffset 120 gives a peek height of 280. When
            // bottomSheetBehavior is null this step is skipped, but updateVasHeightByState still
            // runs.
            bottomSheetBehavior.setPeekHeight(intValue - peekOffset);
        }
        this$0.fragment.updateVasHeightByState();
        return Unit.INSTANCE;
    }
}
