/*
 * Adapts a Kotlin no-argument function to a dialog click listener. Each click runs the function
 * and ignores which dialog and button fired it.
 */
package at.calnoren.gui.widget.passcodeauth;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;

    public InvokeClickListener(Function0 action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 action = this.action;
        action.invoke();
    }
}
