/*
 * Calls openHome on the UrlSchemeActivity for any dialog click, without looking at the index that
 * was clicked.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class UrlSchemeActivityFinishListener implements DialogInterface.OnClickListener {

    public final UrlSchemeActivity activity;

    public UrlSchemeActivityFinishListener(UrlSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openHome();
    }
}
