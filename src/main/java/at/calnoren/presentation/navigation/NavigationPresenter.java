/*
 * Disposable presenter that accepts navigation requests and is linked to a view through a request
 * relay.
 */
package at.calnoren.presentation.navigation;

import at.calnoren.presentation.RequestRelay;

import io.reactivex.disposables.Disposable;

public interface NavigationPresenter extends Disposable {

    void navigate(NavigationRequest2 request);
    void attachView(RequestRelay<? extends NavigationRequest2> relay);
}
