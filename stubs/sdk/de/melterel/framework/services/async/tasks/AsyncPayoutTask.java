// Stand-in for the payout task of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java).
package de.melterel.framework.services.async.tasks;

import de.melterel.framework.http.HttpClient;

public class AsyncPayoutTask extends Thread {
    public interface AsyncPayoutListener {
        /** error is null when the server took the payout. */
        void onPayoutFinished(Exception error);
    }

    private final HttpClient client;
    private final String url;
    private final AsyncPayoutListener listener;

    public AsyncPayoutTask(HttpClient client, String url, AsyncPayoutListener listener) {
        this.client = client;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        Exception error = null;
        try {
            client.post(url).close();
        } catch (Exception e) {
            error = e;
        }
        listener.onPayoutFinished(error);
    }
}
