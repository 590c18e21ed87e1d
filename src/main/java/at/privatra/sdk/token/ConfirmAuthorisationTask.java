/*
 * Sends the user's confirm or decline decision for one authorisation to the server and reports the
 * outcome through a result callback. handleBackground takes the REST API and the session token
 * from the owning manager, picks the host for the chosen signing style, builds a signed POST and
 * checks the response. handleError logs the message and notifies the callback of an error, while
 * handleResult forwards the Boolean to the callback.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;
import at.privatra.sdk.network.BCRestResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfirmAuthorisationTask extends BCBackgroundTask<Void, Boolean> {

    public final String authorisationId;
    public final String uniqueRequestId;
    public final BCTokenManagerImpl.BCConfirmState confirmState;
    public final BCTokenManager.BCTokenResultCallback resultCallback;
    public final BCTokenManagerImpl owner;

    public ConfirmAuthorisationTask(BCTokenManagerImpl owner,
                           String authorisationId,
                           String uniqueRequestId,
                           BCTokenManagerImpl.BCConfirmState confirmState,
                           BCTokenManager.BCTokenResultCallback resultCallback) {
        this.owner = owner;
        this.authorisationId = authorisationId;
        this.uniqueRequestId = uniqueRequestId;
        this.confirmState = confirmState;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Boolean handleBackground(Void[] params) throws Exception {
        BCTokenRestApi tokenRestApi = this.owner.restApi;
        String sessionToken = this.owner.sessionStore.getSessionToken();

        BCTokenHttpsClientConfig clientConfig = tokenRestApi.config;
        boolean useHeader = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(clientConfig);
        // The host depends on whether header signatures are used, and it is written into the
        // client config shared through the owner's REST API before the request is built.
        String host = BCTokenHttpsClientConfigKt.getHost(clientConfig, useHeader);
        BCTokenHttpsClientConfigKt.setApiHost(clientConfig, host);

        // LinkedHashMap keeps insertion order, so authorisation_id then unique_request_id iterate
        // the same way for the signed header and for the request that both receive this map.
        Map<String, Object> requestParameters = new LinkedHashMap<>();
        requestParameters.put("authorisation_id", this.authorisationId);
        requestParameters.put("unique_request_id", this.uniqueRequestId);

        // Only CONFIRMED selects the confirm path; any other state, null included, selects
        // decline.
        String stateTransitionUri =
                confirmState == BCTokenManagerImpl.BCConfirmState.CONFIRMED
                        ? "user_confirmation/authorisation/confirm"
                        : "user_confirmation/authorisation/decline";

        BCRestRequest serverRequest = new BCRestRequest(
                stateTransitionUri,
                BCRestRequestMethod.POST,
                BCTokenHttpsClientHeaderKt.getHeader(clientConfig, useHeader, sessionToken, BCRestRequestMethod.POST.name(), stateTransitionUri, requestParameters),
                requestParameters,
                clientConfig.getCertificateSpec());

        BCRestResponse serverResponse = clientConfig
                .getRestTemplate()
                .requestSecureSync(serverRequest);
        // Reaching the return means the response check raised nothing, so a completed call is
        // always reported as true.
        BCTokenRestApi.checkResponse(serverResponse);

        return true;
    }

    @Override
    public final void handleError(@NonNull Exception e) {
        BCLog.e("BCTokenManager", e.getMessage());
        TokenCallbackUtil.notifyError(this.resultCallback);
    }

    @Override
    public final void handleResult(Boolean confirmed) {
        this.resultCallback.onResult(confirmed);
    }
}
