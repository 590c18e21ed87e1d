/*
 * Forwards each text change notification to a static method, passing the wrapped listener and
 * transformed state along with the old text, new text and flag unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class a1 implements TextFieldState.NotifyImeListener {
    /**
     * The listener handed on with every change, fixed at construction.
     */
    public final TextFieldState.NotifyImeListener a;
    public final TransformedTextFieldState b;

    /**
     * The parameter order is state then listener, while the fields store the listener in a and the
     * state in b.
     */
    public a1(TransformedTextFieldState transformedState, TextFieldState.NotifyImeListener notifyImeListener) {
        this.a = notifyImeListener;
        this.b = transformedState;
    }

    @Override // androidx.compose.foundation.text.input.TextFieldState.NotifyImeListener
    public final void onChange(TextFieldCharSequence previousText, TextFieldCharSequence currentText, boolean imeFlag) {
        TransformedTextFieldState.a(this.a, this.b, previousText, currentText, imeFlag);
    }
}
