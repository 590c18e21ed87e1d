/*
 * Runs a stored no-argument function whenever a dialog button is clicked, whichever button it is
 * and whatever the dialog.
 */
package at.calnoren.presentation.message;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.invoke();
    }
}
