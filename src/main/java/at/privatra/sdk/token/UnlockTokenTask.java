/*
 * Runs a PIN or fingerprint unlock off the main thread and reports a Boolean result. On success it
 * resets the failed-unlock counter, restores the SDK host, starts certificate migration and
 * upgrades stored values to a newer security mode. On failure it locks the session, raises the
 * persisted counter and deletes the wallet from the fifth consecutive failure on.
 * handleBackground's return value reaches handleResult, while exceptions go to handleError.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCNetworkUtil;

import java.util.Arrays;
import java.util.List;

public final class UnlockTokenTask extends BCBackgroundTask {
    public final BCTokenManagerImpl manager;
    public final byte[] pin;
    public final boolean verifyOnly;
    public final boolean touchIdUnlock;
    public final BCTokenManager.BCTokenResultCallback resultCallback;

    public UnlockTokenTask(BCTokenManagerImpl manager, byte[] pin, boolean verifyOnly, boolean touchIdUnlock, BCTokenManager.BCTokenResultCallback resultCallback) {
        this.manager = manager;
        this.pin = pin;
        this.verifyOnly = verifyOnly;
        this.touchIdUnlock = touchIdUnlock;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object handleBackground(Object[] params) throws Exception {
        if (this.manager.session.setSecret(this.pin, this.verifyOnly)) {
            this.manager.session.fingerprintManager.onUnlockSucceeded();
            try {
                // The persisted counter is reset so that the next failure counts from 1. A failed
                // write is only logged, so the unlock still succeeds.
                manager.session.storage.store.putInt(0, "KEY_NUM_OF_FAILED_UNLOCKS");
            } catch (SecurePreferenceException ex) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NUM OF FAILED UNLOCKS to shared preferences!");
            }
            manager.session.pinRetries = 0;
            BCTokenRestApi api = manager.restApi;
            manager.session.requireUnlocked();

            // The SDK host is read from secure storage with the session secret, and only when the
            // session does not hold it yet.
            if (manager.session.sessionId == null) {
                manager.session.sessionId = manager.session.storage.store.getSecureString("KEY_SDK_HOST", manager.session.secret);
            }

            api.config.setSdkHost(manager.session.sessionId);

            BCTokenManagerImpl.handleUnlocked(manager);
            new CertificateMigrationTask(manager).executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), new Void[0]);
            SecureTokenStorage storage = manager.tokenStorage;
            SecurePreferenceStore store = storage.store;
            BCSecurityMode secMode = storage.securityMode;
            // Migrate stored values to the newest security mode.
            if (secMode != BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING) {
                try {
                    List<String> keysToEncrypt = Arrays.asList(SecureTokenStorage.KNOWN_KEYS);
                    store.changeSecurityMode(pin, pin, BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING, keysToEncrypt);
                    // After switching to GCM, the separately stored IV is dropped, because each
                    // GCM value carries its own IV prefix written by encryptAes.
                    store.storage.remove("KEY_CRYPTO_IV");
                    // The mode is updated only after changeSecurityMode returned normally, so a
                    // failure leaves the old mode recorded.
                    storage.securityMode = BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_GCM_NOPADDING;
                } catch (Exception ex) {
                    BCLog.e("BCTokenSharedPreferencesManager", "Migrating security to GCM failed.", ex);
                }
            }

            if (storage.securityMode == BCSecurityMode.RSA_ECB_PKCS1PADDING_AND_AES_EBC_PKCS7PADDING) {
                try {
                    List<String> keysToEncrypt = Arrays.asList(SecureTokenStorage.KNOWN_KEYS);
                    store.generateIv();
                    store.changeSecurityMode(pin, pin, BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING, keysToEncrypt);
                    storage.securityMode = BCSecurityMode.RSA_ECB_OAEPPADDING_AND_AES_CBC_PKCS7PADDING;
                } catch (Exception ex) {
                    BCLog.e("BCTokenSharedPreferencesManager", "Migrating security to OEA failed.", ex);
                }
            }

            // Fingerprint unlock takes priority. Otherwise the PIN length selects the type, and
            // any length other than 4, 6 or 8 leaves unlockType unchanged.
            if (this.touchIdUnlock) {
                manager.session.unlockType = BCUnlockType.BCUnlockTypeTouchId;
            } else if (this.pin.length == 4) {
                manager.session.unlockType = BCUnlockType.BCUnlockTypePin4;
            } else if (this.pin.length == 6) {
                manager.session.unlockType = BCUnlockType.BCUnlockTypePin6;
            } else if (this.pin.length == 8) {
                manager.session.unlockType = BCUnlockType.BCUnlockTypePin8;
            }

            return true;
        } else {
            this.manager.session.lock(false);

            // A negative pinRetries means the count has not been loaded yet, so it is read from
            // storage, where a missing value gives 0.
            if (this.manager.session.pinRetries<0) {
                this.manager.session.pinRetries = this.manager.session.storage.store.getInt(0, "KEY_NUM_OF_FAILED_UNLOCKS");
            }

            // For example, with 3 stored failures this attempt counts as 4; the next failed
            // attempt reaches 5 and triggers deletion.
            int pinAttempt = manager.session.pinRetries + 1;
            try {
                manager.session.storage.store.putInt(pinAttempt, "KEY_NUM_OF_FAILED_UNLOCKS");
            } catch (SecurePreferenceException ex) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NUM OF FAILED UNLOCKS to shared preferences!");
            }
            manager.session.pinRetries = pinAttempt;
            // Too many failed unlocks: the wallet gets deleted.
            if (pinAttempt >= 5) {
                // When online, the wallet is deleted asynchronously through DeleteWalletTask; when
                // offline, it is deleted locally. false is returned in both cases.
                if (BCNetworkUtil.INSTANCE.isNetworkConnected(manager.context)) {
                    (new DeleteWalletTask(manager, true, true)).executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), new Void[0]);
                } else {
                    manager.deleteWalletLocally(true, true);
                }
            }

            return false;
        }
    }

    @Override
    public final void handleError(@NonNull Exception error) {
        BCLog.e("BCTokenManager", error.getMessage());
        // The error is logged and the callback is notified through CallbackNotifier, instead of
        // receiving a locked-state error.
        CallbackNotifier.notifyError(this.resultCallback);
    }

    @Override
    public final void handleResult(Object result) {
        // handleBackground always returns a Boolean. false becomes BCTokenSDKLockedException on
        // the callback, and true becomes onResult(true).
        boolean success = (Boolean) result;
        if (success) {
            this.resultCallback.onResult(true);
        } else {
            this.resultCallback.onError(new BCTokenSDKLockedException());
        }

    }
}
