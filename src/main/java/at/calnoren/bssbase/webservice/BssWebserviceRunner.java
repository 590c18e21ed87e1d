package at.calnoren.bssbase.webservice;

import android.os.AsyncTask;
import android.text.TextUtils;

import at.calnoren.bssbase.authentication.BssAuthenticationManager;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.utils.BssLogUtils;

import java.net.HttpURLConnection;

/**
 * Handles webservice calls. If the webservice call results in a Unauthorized-Exception then
 * the access-token will be refreshed and the call will be repeated.
 *
 */
public class BssWebserviceRunner<T> {

    /**
     * Shared by all runners, so only one of them decides on a token refresh at a time.
     */
    private static final Object tokenLock = new Object();

    private BssResultHandler<T> resultHandler;
    private String accessToken = null;
    private boolean foreground = false;
    //  a flag which indicates that the access token was refreshed
    private boolean tokenRefreshed = false;

    /**
     * Run must be implemented by any class which wants to inject in the call-execution-framework.
     *
     * @return webservice result
     * @throws Exception
     */
    public Object run() throws Exception {
        // Subclasses override this with the actual call; the default yields null.
        return null;
    }

    /**
     * In case of UnauthorizedException the webservice call will be retried. The exception will only
     * be send to the {@link at.calnoren.bssbase.webservice.BssResultHandler}, if the retry
     * call failed.
     *
     * @param resultHandler
     */
    public void executeInBackground(final BssResultHandler<T> resultHandler) {
        this.resultHandler = resultHandler;

        // In background mode errors reach only the result handler. The catch below sees only what
        // escapes runWithRetry, such as failures during the token refresh.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    runWithRetry();
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                    if (resultHandler != null) {
                        resultHandler.onServiceError(e);
                    }
                }


                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Injects this executer in the foreground thread.
     *
     * @return webservice result
     */
    public T executeInForeground() throws Exception {
        // Foreground mode returns the result and rethrows the error, and also notifies a result
        // handler if one was set.
        foreground = true;
        return runWithRetry();
    }


    /**
     * Will rerun the request in case of unauthorized exception.
     *
     * @return webservice result
     */
    private T runWithRetry() throws Exception {
        T result = null;
        Exception exception;
        // Captured before the call so a token swapped in by another runner can be detected after a
        // 401.
        accessToken = BssBundleSettings.getAccessToken();

        try {
            result = (T) run();
            exception = null;
        } catch (Exception ex) {
            exception = ex;
            // getRestException also reports every exception, including 401s that are then retried.
            BssRestException restException = getRestException(exception);
            if (restException != null) {
                exception = restException;
                if (restException.getHttpCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // The retry runs while the lock is held; the monitor is reentrant, so nested
                    // retries do not block themselves.
                    synchronized (tokenLock) {
                        boolean tokenChanged = false;
                        // If either token is empty the token counts as unchanged, and a refresh is
                        // attempted.
                        if (!TextUtils.isEmpty(accessToken)
                                && !TextUtils.isEmpty(BssBundleSettings.getAccessToken())) {
                            tokenChanged = !(accessToken.equals(BssBundleSettings.getAccessToken()));
                        }
                        if(!tokenRefreshed) {
                            //try to do second run only if some other service has already updated
                            // the token or
                            // the first attempt to update the token has been successfully done
                            if (tokenChanged) {
                                // Another runner already refreshed the token, so retry without
                                // refreshing again.
                                return runWithRetry();
                            } else {
                                //try to refresh the token
                                if (BssAuthenticationManager.refreshAccessToken()) {
                                    // Set before the retry so a second 401 falls through to error
                                    // delivery.
                                    tokenRefreshed = true;
                                    return runWithRetry();
                                }
                            }
                        }
                    }
                }
            } else {
                exception = ex;
            }
        }

        // A retried call has already notified the handler and returned above, so each run notifies
        // it only once.
        if (exception == null) {
            if (resultHandler != null) {
                resultHandler.onServiceResult(result);
            }
        } else {
            if (resultHandler != null) {
                resultHandler.onServiceError(exception);
            }
            if (foreground) {
                throw exception;
            }
        }
        return result;
    }

    /**
     * Unwraps only one level of cause.
     */
    public static BssRestException getRestException(Exception ex) {
        BssRestException result = null;
        if (ex != null) {
            BssLogUtils.logException(ex, true);
            if (ex instanceof BssRestException) {
                result = (BssRestException) ex;
            } else if (ex.getCause() != null) {
                if (ex.getCause() instanceof BssRestException) {
                    result = (BssRestException) ex.getCause();
                }
            }
        }
        return result;
    }
}
