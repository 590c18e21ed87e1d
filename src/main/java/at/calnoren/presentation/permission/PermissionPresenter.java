/*
 * Disposable presenter that is linked to a view through a relay of permission requests.
 */
package at.calnoren.presentation.permission;

import at.calnoren.presentation.RequestRelay;

import io.reactivex.disposables.Disposable;

public interface PermissionPresenter extends Disposable {

    void attachView(RequestRelay<? extends PermissionRequest> relay);
}
