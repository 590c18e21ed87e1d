package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;

/**
 * Internal task used to send a confirmation state for a card.
 */
public final class ConfirmTokenTask
        extends BCBackgroundTask {

    /**
     * The {@link BCTokenManagerImpl} instance to use.
     */
    public final BCTokenManagerImpl manager;

    /**
     * The id of the card.
     */
    public final String cardId;

    /**
     * The confirmation state to send.
     */
    public final BCTokenManagerImpl.BCConfirmState state;

    /**
     * Callback to notify about results and errors.
     */
    public final BCTokenManager.BCTokenResultCallback callback;

    /**
     * Initializes the new task with given values and callback.
     *
     * @param manager
     *            instance of {@link BCTokenManagerImpl} to use
     * @param cardId
     *            id of the card you want to use
     * @param state
     *            the confirmation state to send
     * @param callback
     *            the callback to notify of the results and errors
     */
    public ConfirmTokenTask(BCTokenManagerImpl manager, String cardId, BCTokenManagerImpl.BCConfirmState state, BCTokenManager.BCTokenResultCallback callback) {
        // All four values are kept as given and none is checked here, so a null manager or state
        // fails only when the task runs, through handleError.
        this.manager = manager;
        this.cardId = cardId;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Implement to execute your background action here.
     * <p>
     * Don't work with UI components in this Method!
     *
     * @return a result to pass to your { @link #handleResult(Object)}
     *         function
     */
    @Override
    public final Object handleBackground(final Object... params)
            throws Exception {
        // The enum constant name is what gets sent, so renaming a BCConfirmState constant changes
        // the value the server receives. A failure must surface as an exception to reach
        // handleError.
        this.manager.requestContext.confirmMerchantToken(this.manager.session.getJwtToken(), cardId, state.name());
        // Always true: a failed confirmation never reaches handleResult.
        return true;
    }

    /**
     * This function is called when an exception occurs in your
     * { @link #handleBackground(Object[])}.
     * <p>
     * Here it is safe to work with UI resources.
     *
     * @param exception
     *            the exception thrown during your background action
     */
    @Override
    public final void handleError(@NonNull Exception exception) {
        // The message may be null. The callback gets the generic error either way.
        BCLog.e("BCTokenManager", exception.getMessage());
        // handling error
        CallbackNotifier.notifyError(callback);
    }

    /**
     * This function is called when your
     * { @link #handleBackground(Object[])} function finishes
     * without an error.
     * <p>
     * Here it is safe to work with UI resources if necessary.
     *
     * @param result
     *            the returned result from your
     *            { @link #handleBackground(Object[])}
     */
    @Override
    public final void handleResult(Object result) {
        callback.onResult((Boolean) result);
    }

}
