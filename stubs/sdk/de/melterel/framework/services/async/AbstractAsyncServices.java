// Stand-in for the background services of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java): a payout is a form POST to <base>/<path> that runs
// off the calling thread.
package de.melterel.framework.services.async;

import android.content.Context;

import de.melterel.framework.http.HttpClient;
import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.services.AbstractMelterelService;
import de.melterel.framework.services.async.tasks.AsyncPayoutTask;

public abstract class AbstractAsyncServices extends AbstractMelterelService {
    private String paypal;
    private Integer paymentTypeId;
    private String token;
    private Long bankleitzahl;
    private Long kontonummer;
    private String name;

    public AbstractAsyncServices(HttpClientFactory httpClientFactory, Context context) {
        super(httpClientFactory, context);
    }

    public void setPaypal(String paypal) {
        this.paypal = paypal;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBankleitzahl(Long bankleitzahl) {
        this.bankleitzahl = bankleitzahl;
    }

    public void setKontonummer(Long kontonummer) {
        this.kontonummer = kontonummer;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected void runAsyncPayout(AsyncPayoutTask.AsyncPayoutListener listener, String path) {
        HttpClient client = createHttpClient(null);
        client.setParameter("token", token);
        client.setParameter("payment_type_id", String.valueOf(paymentTypeId));
        if (paypal != null) {
            client.setParameter("paypal", paypal);
        }
        if (kontonummer != null) {
            client.setParameter("kontonummer", String.valueOf(kontonummer));
            client.setParameter("bankleitzahl", String.valueOf(bankleitzahl));
            client.setParameter("name", name);
        }
        new AsyncPayoutTask(client, getApiBaseUrl() + "/" + path, listener).start();
    }
}
