/*
 * Moves the client certificate to a new signing key in the background and then calls
 * afterCertificateMigration. When the current key store is not migrated, the task creates a new
 * key store and installs the bundled root and intermediate CA certificates. It invalidates the
 * registrar, sends a CSR for the new key and fetches the issued certificate. Only when a
 * certificate comes back does it install it and point the manager, REST config and WebSocket
 * manager at the new alias. It then disconnects the socket. Any failure inside the migration
 * deletes the new key entry and is logged, and the task still continues to
 * afterCertificateMigration.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestRequestCertificateSpec;

import java.security.KeyStore;

public final class CertificateMigrationTask extends BCBackgroundTask {
	public final BCTokenManagerImpl manager;

	public CertificateMigrationTask(BCTokenManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public final Object handleBackground(Object[] os) throws Exception {
		BCTokenManagerImpl manager = this.manager;
		// BCToken Certificate Migration
		if (!manager.signingKeyStore.isMigrated()) {
			try {
				SigningKeyStore signingKeyStore = new SigningKeyStore("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC", true);
				// install the BCToken certificates
				SigningKeyStore.installServerCertificates(
						manager.context.getResources().openRawResource(R.raw.privatra_root_ca_cert),
						manager.context.getResources().openRawResource(R.raw.privatra_intermediate_ca_cert)
				);

				manager.registrar.invalidate(false);

				// send a csr created from the new key
				String certificateId = manager.restApi.requestCertificate(
						manager.registrar.getJwt(), CsrGenerator.generateCsr(signingKeyStore)).certificateId;

				// retrieve client certificate
				String certificate = manager.restApi.fetchCertificate(manager.registrar.getJwt(), certificateId).certificate;

				// A null certificate leaves the old key store and specs in place, with no log and
				// no removal of the new key entry.
				if (certificate != null) {
					SigningKeyStore.installClientCertificate(certificate);
					manager.registrar.setCertificateId(certificateId);
					manager.signingKeyStore = signingKeyStore;


					manager.restApi.config.setCertificateSpec(new BCRestRequestCertificateSpec(
							"at.privatra.sdk.token.BC_TOKEN_X-SIGNED", "at.privatra.sdk.token.BC_TOKEN_HTTPS_EC"
					));

					WebSocketManagerImpl webSocketManager = (WebSocketManagerImpl) manager.webSocketManager;
					webSocketManager.certificateSpec = new BCRestRequestCertificateSpec(
							"at.privatra.sdk.token.BC_TOKEN_X-SIGNED", "at.privatra.sdk.token.BC_TOKEN_HTTPS_EC"
					);
					((WebSocketManagerImpl) manager.webSocketManager).disconnect(true);

					BCLog.d("BCTokenManager", "Certificate successfully migrated.");
				}
			} catch (Exception e) {
				// clean keystore in case we left something in there
				try {
					// Removes the alias created above from the Android key store; errors here are
					// ignored, so only the migration failure is logged.
					KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
					keyStore.load(null);
					keyStore.deleteEntry("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC");
				} catch (Exception ignored) {
				}

				BCLog.e("BCTokenManager", "Failed to migrate certificate.");
			}
		}

		// Reached whether migration was skipped, succeeded or failed inside the try block.
		BCTokenManagerImpl.afterCertificateMigration(manager);
		return null;
	}

	@Override
	public final void handleResult(Object o) {
	}

	@Override
	public final void handleError(@NonNull Exception e) {
		BCLog.e("BCTokenManager", e.getMessage());
	}
}
