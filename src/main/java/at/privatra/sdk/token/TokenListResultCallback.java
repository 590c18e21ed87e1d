package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback to the result of an asynchronous operation.
 */
public final class TokenListResultCallback implements BCTokenManager.BCTokenResultCallback
{
    public final BCTokenManagerImpl.TokenListTask task;

    public TokenListResultCallback(BCTokenManagerImpl.TokenListTask task)
    {
        this.task = task;
    }

    /**
     * The result path reports Boolean.TRUE to the task callback if one is set, without passing the
     * token list on; the error path passes the exception on to the task callback.
     */
    @Override
    public void onError(@NonNull BCTokenException exception)
    {
        BCTokenManager.BCTokenResultCallback callback = task.callback;
        if (callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    public void onResult(@NonNull Object obj)
    {
        List tokenList = (List)obj;
        BCTokenManager.BCTokenResultCallback callback = task.callback;
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }
}
