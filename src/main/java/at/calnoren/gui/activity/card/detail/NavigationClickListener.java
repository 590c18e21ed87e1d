/*
 * View click handler for two screens chosen by kind: kind 0 finishes a CardInfoActivity, and any
 * other kind calls handleRedeemClick on an ItemDetailNativeActivity. Both paths wrap the action in
 * Dynatrace Callback.onClick_ENTER and onClick_EXIT. EXIT is called on success and again when the
 * action throws, and the exception is then rethrown.
 */
package at.calnoren.gui.activity.card.detail;

import android.app.Activity;
import android.view.View;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.item.ItemDetailNativeActivity;

import com.dynatrace.android.callback.Callback;

public final class NavigationClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    /**
     * Must agree with the activity's type, or the cast throws ClassCastException.
     */
    public final int kind;

    public NavigationClickListener(BaseActivity baseActivity, int i) {
        this.activity = baseActivity;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            Activity infoActivity = (CardInfoActivity) this.activity;
            // Ensures CardInfoActivity is initialized.
            int stable = CardInfoActivity.$stable;
            // Dynatrace user-action instrumentation around the click.
            Callback.onClick_ENTER(view);
            try {
                infoActivity.finish();
                Callback.onClick_EXIT();
                return;
            } catch (Throwable e) {
                Callback.onClick_EXIT();
                throw e;
            }
        } else {
            // The cast runs before onClick_ENTER, so a wrong activity type fails without leaving
            // an ENTER that has no EXIT.
            ItemDetailNativeActivity itemActivity = (ItemDetailNativeActivity) this.activity;
            // Ensures ItemDetailNativeActivity is initialized.
            int stable = ItemDetailNativeActivity.$stable;
            Callback.onClick_ENTER(view);
            try {
                itemActivity.handleRedeemClick();
                Callback.onClick_EXIT();
                return;
            } catch (Throwable e) {
                Callback.onClick_EXIT();
                throw e;
            }
        }
    }
}
