/*
 * Cancel handler for a dialog on CardInactiveActivity that ends the activity with RESULT_OK,
 * resultCode 0 and CATALOG_ELEMENT_INDEX -1.
 */
package at.calnoren.gui.activity.card.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class InactiveCancelListener implements DialogInterface.OnCancelListener {
    public final CardInactiveActivity activity;

    public InactiveCancelListener(CardInactiveActivity cardInactiveActivity) {
        this.activity = cardInactiveActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Ensures CardInactiveActivity is initialized.
        int stable = CardInactiveActivity.$stable;
        Intent intent = new Intent();
        intent.putExtra("resultCode", 0);
        intent.putExtra("CATALOG_ELEMENT_INDEX", -1);
        Activity activity = this.activity;
        // A cancelled dialog thus reports the same result as ActionClickListener's kind 0. The
        // result must be set before finish() for the caller to see it.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
