/*
 * Unchecked exception holding only a message, so throwing it needs no throws declaration.
 */
package at.calnoren.gui.activity.splash;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class InvalidBaseUrlException extends RuntimeException {
    public InvalidBaseUrlException(String msg) {
        super(msg);
    }
}
