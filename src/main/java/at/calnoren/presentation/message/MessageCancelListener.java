/*
 * When a dialog is cancelled, runs the stored message's callback if it has one.
 */
package at.calnoren.presentation.message;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MessageCancelListener implements DialogInterface.OnCancelListener {

    public final MessageContent message;

    public MessageCancelListener(MessageContent message) {
        this.message = message;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The message must be a DialogRequest, since any other MessageContent makes this cast
        // throw ClassCastException.
        Function0<Unit> callback = ((DialogRequest) message).getCallback();
        if (callback != null) {
            callback.invoke();
        }
    }
}
