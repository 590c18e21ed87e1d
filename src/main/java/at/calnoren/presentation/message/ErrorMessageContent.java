/*
 * Message content that carries a single error text for MessagePresenter.show.
 */
package at.calnoren.presentation.message;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ErrorMessageContent extends MessageContent {

    public final String text;

    public ErrorMessageContent(String text) {
        this.text = text;
    }
}
