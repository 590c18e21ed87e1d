/*
 * Message content that carries a single informational text, the counterpart of the error variant.
 */
package at.calnoren.presentation.message;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class InfoMessageContent extends MessageContent {

    public final String text;

    public InfoMessageContent(String text) {
        this.text = text;
    }
}
