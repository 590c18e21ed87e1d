package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

import at.calnoren.gui.activity.item.DialogDismissListener;

/**
 * Adapts a DialogDismissListener to DialogInterface.OnClickListener so it can be passed where a
 * plain click listener is expected.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final DialogDismissListener listener;

    /**
     * Creates a new instance with the given inner listener.
     *
     * @param listener the listener to wrap
     */
    public ItemClickListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button index reach the wrapped listener unchanged.
        listener.onClick(dialogInterface, i);
    }
}
