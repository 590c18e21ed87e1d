package at.calnoren.bssbase.webservice;

import android.os.Handler;

import at.calnoren.bssbase.utils.BssLogUtils;

/**
 * Will be called if the result of {@link BssWebserviceRunner} is available.
 */
public class BssResultHandler<T> {

    private String name = "";

    /**
     * The Handler binds to the Looper of the thread that constructs this object, so callbacks run
     * on that thread, and construction needs a Looper thread.
     */
    protected Handler _handler = new Handler();

    /**
     * Initiate the callback to onResult() in the correct thread.
     */
    public final void onServiceResult(final T result) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    /**
     * Initiate the callback to onError() in the correct thread.
     */
    public final void onServiceError(final Exception ex) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                onError(ex);
            }
        });
    }

    protected void onResult(T result) {
    }

    /**
     * The default only logs and reports; override it to inform the user.
     */
    protected void onError(Exception ex) {
        BssLogUtils.logException(ex, true);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
