/*
 * Sends one confirm-state request off the main thread with the session JWT, the request id and the
 * state's enum name, then reports true to the callback; on failure it logs the message and lets
 * CallbackNotifier report an error instead of passing the exception on.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;

public final class ConfirmStateTask extends BCBackgroundTask<Void, Void, Boolean>
{

    public final BCTokenManagerImpl manager;
    public final ConfirmRequest request;
    public final BCTokenManagerImpl.BCConfirmState state;
    public final BCTokenManager.BCTokenResultCallback callback;

    public ConfirmStateTask(
        BCTokenManagerImpl manager,
        ConfirmRequest request,
        BCTokenManagerImpl.BCConfirmState state,
        BCTokenManager.BCTokenResultCallback callback
    )
    {
        this.manager = manager;
        this.request = request;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Boolean handleBackground(Void[] objects) throws Exception
    {
        // name() sends the constant's declared name, so renaming a BCConfirmState constant changes
        // the value sent.
        manager.tokenClient.sendConfirmState(manager.tokenSession.getJwtToken(), request.id, state.name());
        return true;
    }

    @Override
    public final void handleResult(Boolean resultType)
    {
        callback.onResult(resultType);
    }

    @Override
    public final void handleError(@NonNull Exception err)
    {
        BCLog.e("BCTokenManager", err.getMessage());
        CallbackNotifier.notifyError(callback);
    }

}
