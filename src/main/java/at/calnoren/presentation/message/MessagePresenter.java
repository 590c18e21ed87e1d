/*
 * Disposable presenter that takes message content through show and is linked to a view through a
 * request relay.
 */
package at.calnoren.presentation.message;

import at.calnoren.presentation.RequestRelay;

import io.reactivex.disposables.Disposable;

public interface MessagePresenter extends Disposable {

    void attachView(RequestRelay<? extends MessageContent> relay);

    void show(final MessageContent message);
}
