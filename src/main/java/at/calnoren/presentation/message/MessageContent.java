/*
 * Common base type for the message payloads passed to MessagePresenter.show.
 */
package at.calnoren.presentation.message;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class MessageContent { }
