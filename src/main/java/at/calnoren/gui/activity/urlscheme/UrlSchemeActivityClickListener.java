/*
 * Dialog click handler that calls openHome on the UrlSchemeActivity, whichever button or item was
 * clicked.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class UrlSchemeActivityClickListener implements DialogInterface.OnClickListener {

    public final UrlSchemeActivity activity;

    public UrlSchemeActivityClickListener(UrlSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openHome();
    }
}
