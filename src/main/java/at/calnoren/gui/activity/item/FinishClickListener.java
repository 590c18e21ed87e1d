/*
 * View click listener that finishes the ItemDetailNativeActivity it was given. The finish call is
 * bracketed by a monitoring callback's onClick_ENTER and onClick_EXIT.
 */
package at.calnoren.gui.activity.item;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final ItemDetailNativeActivity activity;

    public FinishClickListener(ItemDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemDetailNativeActivity itemDetailNativeActivity = this.activity;
        int i = ItemDetailNativeActivity.NO_VALUE;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            itemDetailNativeActivity.finish();
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
