/*
 * Dialog click handler that finishes CardDetailActivity with RESULT_CANCELED and an Intent whose
 * resultCode extra is -101.
 */
package at.calnoren.gui.activity.card.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class DetailDismissListener implements DialogInterface.OnClickListener {
    public final CardDetailActivity activity;

    public DetailDismissListener(CardDetailActivity cardDetailActivity) {
        this.activity = cardDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ensures CardDetailActivity is initialized.
        int stable = CardDetailActivity.$stable;
        Intent intent = new Intent();
        intent.putExtra("resultCode", -101);
        Activity activity = this.activity;
        // 0 is Activity.RESULT_CANCELED, and the -101 extra travels with it. setResult must come
        // before finish() for the caller to receive it.
        activity.setResult(0, intent);
        activity.finish();
    }
}
