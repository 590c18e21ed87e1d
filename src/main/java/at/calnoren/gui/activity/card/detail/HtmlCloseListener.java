/*
 * Dialog click handler that finishes the stored HTMLActivity whichever button was pressed.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.DialogInterface;

public final class HtmlCloseListener implements DialogInterface.OnClickListener {
    public final HTMLActivity activity;

    public HtmlCloseListener(HTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ensures HTMLActivity is initialized.
        int stable = HTMLActivity.$stable;
        // No result Intent is set, so a caller waiting for a result gets RESULT_CANCELED unless
        // one was set earlier.
        activity.finish();
    }
}
