package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

import at.calnoren.gui.activity.item.DialogDismissListener;

/**
 * Turns a dialog cancel, such as back or touching outside, into a click on the wrapped listener.
 */
public final class ItemCancelListener implements DialogInterface.OnCancelListener {

    public final DialogDismissListener listener;

    /**
     * Creates a new instance with the given inner listener.
     *
     * @param listener the listener to wrap
     */
    public ItemCancelListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Zero matches none of the BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL
        // (-3) constants.
        listener.onClick(dialogInterface, 0);
    }
}
