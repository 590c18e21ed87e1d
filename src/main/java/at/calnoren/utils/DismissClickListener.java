/*
 * Button handler that only dismisses its dialog, whichever button is clicked.
 */
package at.calnoren.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
