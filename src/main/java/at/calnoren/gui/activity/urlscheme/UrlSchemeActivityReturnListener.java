/*
 * For every dialog click, sends the UrlSchemeActivity to openHome; the clicked index plays no
 * part.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class UrlSchemeActivityReturnListener implements DialogInterface.OnClickListener {

    public final UrlSchemeActivity activity;

    public UrlSchemeActivityReturnListener(UrlSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openHome();
    }

}
