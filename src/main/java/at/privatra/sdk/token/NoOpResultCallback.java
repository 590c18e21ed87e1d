package at.privatra.sdk.token;

import androidx.annotation.NonNull;

/**
 * Callback to the result of an asynchronous operation that ignores the result.
 */
public final class NoOpResultCallback implements BCTokenManager.BCTokenResultCallback
{

    @Override
    public void onError(@NonNull BCTokenException exception)
    {}

    /**
     * Both outcomes are dropped; a non-Boolean result still fails the cast.
     */
    @Override
    public void onResult(Object obj)
    {
        Boolean result = (Boolean)obj;
    }
}
