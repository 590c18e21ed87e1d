/*
 * Pairs a message text with an optional action; the one-argument constructor leaves the action
 * null, so readers must check it before invoking.
 */
package at.calnoren.presentation.message;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@StabilityInferred(parameters = 0)
public final class Message2 {

    public final String text;

    public final Function0<Unit> action;

    public Message2(String text) {
        this.text = text;
        this.action = null;
    }

    public Message2(String text, Function0<Unit> action) {
        this.text = text;
        this.action = action;
    }
}
