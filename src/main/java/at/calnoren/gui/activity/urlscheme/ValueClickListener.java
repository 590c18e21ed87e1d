/*
 * Dialog click handler whose value is read by kind: with 0 it is a UrlSchemeActivity sent to
 * openHome, and otherwise it is an OnClickListener that the click is passed to.
 */
package at.calnoren.gui.activity.urlscheme;

import android.content.DialogInterface;

public final class ValueClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object value;

    public ValueClickListener(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // Kind 0 needs a UrlSchemeActivity value; any other type makes this cast throw
                // ClassCastException.
                UrlSchemeActivity activity = (UrlSchemeActivity) value;
                activity.openHome();
                break;
            default:
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) value;
                // A null listener makes the click do nothing; otherwise it gets the same dialog
                // and index.
                if (listener != null) listener.onClick(dialogInterface, i);
                break;
        }
    }
}
