/*
 * Approves a payment order in the background and passes Boolean.TRUE to the callback when no
 * exception occurs. With a card id the call goes through TokenRestApi.approveOrder. Without one
 * the task builds a signed POST to orders/approve with code, tip and state, and checks the
 * response. Any exception on either path reaches handleError, which logs it and sends the generic
 * error.
 */
package at.privatra.sdk.token;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;

import java.util.LinkedHashMap;

public final class ApproveOrderTask extends BCBackgroundTask {
	public final BCTokenManagerImpl manager;
	public final String cardId;
	public final PaymentRequestDetails order;
	/**
	 * Sent as a decimal string in tip_amount on the cardless path, e.g. 150 becomes "150".
	 */
	public final int tip;
	public final int state;
	public final BCTokenManager.BCTokenResultCallback callback;

	/**
	 * Instantiates a new Approve order task.
	 *
	 * @param manager    the bc token manager
	 * @param cardId     the card id
	 * @param order      the payment request details
	 * @param tip        the tip amount
	 * @param state      the state
	 * @param callback   the callback
	 */
	public ApproveOrderTask(
			BCTokenManagerImpl manager,
			String cardId,
			PaymentRequestDetails order,
			int tip,
			int state,
			BCTokenManager.BCTokenResultCallback callback
	) {
		this.manager = manager;
		this.cardId = cardId;
		this.order = order;
		this.tip = tip;
		this.state = state;
		this.callback = callback;
	}

	@Override
	public final Object handleBackground(Object[] os) throws Exception {
		// TextUtils.isEmpty treats both null and "" as no card, so both take the cardless request.
		if (!TextUtils.isEmpty(cardId)) {
			manager.restApi.approveOrder(
					manager.registrar.getJwt(),
					order.code,
					tip,
					cardId,
					OrderStateMapper.toStateString(state)
			);
		} else {
			TokenRestApi restApi = manager.restApi;
			String jwt = manager.registrar.getJwt();
			String code = order.code;
			// OrderStateMapper converts the int state to the name the server receives.
			String stateName = OrderStateMapper.toStateString(state);
			BCTokenHttpsClientConfig config = restApi.config;
			boolean useHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(config);
			// The API host is set for the signature mode before the header is computed for this
			// request.
			BCTokenHttpsClientConfigKt.setApiHost(config, BCTokenHttpsClientConfigKt.getHost(config, useHeaderSignature));
			LinkedHashMap<String, Object> params = new LinkedHashMap<>();
			params.put("code", code);
			params.put("tip_amount", "" + tip);
			params.put("state", stateName);
			BCRestRequestMethod method = BCRestRequestMethod.POST;
			BCRestRequest request = new BCRestRequest("orders/approve", method,
					BCTokenHttpsClientHeaderKt.getHeader(restApi.config, useHeaderSignature, jwt, method.name(), "orders/approve",
							params), params, config.getCertificateSpec());
			// An exception from the request or from checkResponse skips the TRUE return and goes
			// to handleError.
			TokenRestApi.checkResponse(config.getRestTemplate().requestSecureSync(request));
		}
		return Boolean.TRUE;
	}

	@Override
	public final void handleResult(Object o) {
		Boolean result = (Boolean) o;
		callback.onResult(result);
	}

	@Override
	public final void handleError(@NonNull Exception e) {
		BCLog.e("BCTokenManager", e.getMessage());
		CallbackNotifier.notifyError(callback);
	}
}
