/*
 * When the sheet dialog appears, looks up the fragment's current dialog and, if it is a
 * BottomSheetDialog that has a behavior, sets that behavior's state so the sheet opens expanded.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;


public final class BottomSheetExpandOnShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetFragmentImpl fragment;

    public BottomSheetExpandOnShowListener(BottomSheetFragmentImpl bottomSheetFragmentImpl) {
        this.fragment = bottomSheetFragmentImpl;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog is read from the fragment at show time, not from the listener argument. A
        // null dialog or any other dialog type fails the instanceof check, and so does a null
        // behavior, so in those cases the listener does nothing.
        Dialog dialog = this.fragment.getDialog();
        BottomSheetDialog bottomSheetDialog;
        if (dialog instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialog;
        } else {
            bottomSheetDialog = null;
        }
        if (bottomSheetDialog != null) {
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            if (behavior != null) {
                // Show the sheet fully expanded
                behavior.setState(3);
            }
        }
    }
}
