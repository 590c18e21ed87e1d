/*
 * Passes each dialog click on to the wrapped listener with the same dialog and index, so the
 * wrapper can be used wherever that listener would be.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class DelegatingClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public DelegatingClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.onClick(dialogInterface, i);
    }
}
