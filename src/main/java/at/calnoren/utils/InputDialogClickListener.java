/*
 * On a dialog button click, reads the current text of the input field and hands it to the result
 * listener.
 */
package at.calnoren.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import at.calnoren.gui.activity.splash.SplashActivity.TextResultListener;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {

    public final TextResultListener listener;
    public final EditText input;

    public InputDialogClickListener(TextResultListener listener, EditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time rather than when the listener is built, so it reflects
        // what was typed, and an empty field gives an empty string.
        String text = input.getText().toString();
        listener.onResult(text);
    }
}
