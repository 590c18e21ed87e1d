package at.calnoren.utils;

/**
 * Provides functions which get called after a request has succeeded or failed.
 */
public interface ResultCallback {

    /**
     * Called when the request has succeeded.
     */
    void onSuccess();

    /**
     * Called when the request has failed.
     */
    void onFailure();

}
