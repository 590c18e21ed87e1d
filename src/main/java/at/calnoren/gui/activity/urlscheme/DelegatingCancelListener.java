/*
 * Turns a dialog cancel into a click on the wrapped listener, so one handler serves both button
 * presses and cancellation.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class DelegatingCancelListener implements DialogInterface.OnCancelListener {

    public final DialogInterface.OnClickListener listener;

    public DelegatingCancelListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface){
        // The 0 passed as the button index matches none of DialogInterface's BUTTON constants (-1,
        // -2, -3).
        listener.onClick(dialogInterface, 0);
    }
}
