/*
 * Starts payout requests against user/payment through the inherited runAsyncPayout, reporting to
 * the given listener. Each overload first stores its details and token through inherited setters,
 * then starts the request: payment type id 3 with a paypal value, or 4 with kontonummer,
 * bankleitzahl and name.
 */
package de.melterel.framework.services.async;

import android.content.Context;

import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.services.async.tasks.AsyncPayoutTask;

public class AsyncPayoutService extends AbstractAsyncServices {

	public AsyncPayoutService(HttpClientFactory httpClientFactory,
			Context context) {
		super(httpClientFactory, context);

	}

	public void userPayout_async(AsyncPayoutTask.AsyncPayoutListener listener, String paypal,
			String token) {
		this.setPaypal(paypal);
		this.setPaymentTypeId(3);
		this.setToken(token);

		runAsyncPayout(listener, "user/payment");
	}

	/**
	 * Both overloads use the same path and differ only in the stored values.
	 */
	public void userPayout_async(AsyncPayoutTask.AsyncPayoutListener listener,
			Long kontonummer, Long bankleitzahl, String name, String token) {
		this.setBankleitzahl(bankleitzahl);
		this.setKontonummer(kontonummer);
		this.setName(name);
		this.setPaymentTypeId(4);
		this.setToken(token);

		runAsyncPayout(listener, "user/payment");

	}

}
