/*
 * Deletes the wallet on the server with one synchronous DELETE request built from the session JWT
 * and the client's header settings. Whether the request succeeds or throws, the manager's
 * onWalletDeleted runs with the two flags given at construction, so local handling proceeds either
 * way; an error is only logged first.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;

public final class DeleteWalletTask extends BCBackgroundTask<Void, Void, Boolean>
{

    public final BCTokenManagerImpl manager;
    public final boolean forceSync;
    public final boolean refreshBalance;

    public DeleteWalletTask(BCTokenManagerImpl manager, boolean forceSync, boolean refreshBalance)
    {
        this.manager = manager;
        this.forceSync = forceSync;
        this.refreshBalance = refreshBalance;
    }

    @Override
    public final Boolean handleBackground(Void[] objects) throws Exception
    {
        BCTokenRestApi tokenClient = manager.tokenClient;
        String jwtToken = manager.tokenSession.getJwtToken();
        BCTokenHttpsClientConfig config = tokenClient.config;
        boolean useHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(config);
        // The API host is set on the client's config before the request is built, picked by the
        // same header-signature flag that the header uses.
        BCTokenHttpsClientConfigKt.setApiHost(config, BCTokenHttpsClientConfigKt.getHost(config, useHeaderSignature));
        BCRestRequestMethod method = BCRestRequestMethod.DELETE;
        BCRestRequest request = new BCRestRequest("wallet", method,
                BCTokenHttpsClientHeaderKt.getHeader(tokenClient.config, useHeaderSignature, jwtToken, method.name(), "wallet", null), null,
                config.getCertificateSpec());
        // An exception from sending or checking the response skips the true result and leads to
        // handleError instead.
        BCTokenRestApi.checkResponse(config.getRestTemplate().requestSecureSync(request));
        return true;
    }

    @Override
    public final void handleResult(Boolean resultType)
    {
        manager.onWalletDeleted(forceSync, refreshBalance);
    }

    @Override
    public final void handleError(@NonNull Exception err)
    {
        BCLog.e("BCTokenManager", err.getMessage());
        manager.onWalletDeleted(forceSync, refreshBalance);
    }

}
