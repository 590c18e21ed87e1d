/*
 * Adapts a token result callback so errors pass straight through, while any result is replaced by
 * the session's web view URL, read from shared preferences only while the session field is still
 * null.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import java.util.List;

public final class BottomSheetUrlCallback implements BCTokenManager.BCTokenResultCallback {
    public final BCTokenManagerImpl manager;
    public final BCTokenManager.BCTokenResultCallback callback;

    public BottomSheetUrlCallback(
            BCTokenManagerImpl manager,
            BCTokenManager.BCTokenResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(@NonNull BCTokenException exception) {
        callback.onError(exception);
    }

    @Override
    public void onResult(Object obj) {
        List tokenList = (List) obj;

        BCTokenSession tokenSession = manager.tokenSession;
        // load the URL lazily from storage
        if (tokenSession.webViewUrl == null) {
            tokenSession.webViewUrl = tokenSession.storage.preferences.getString(" KEY_BOTTOM_SHEET_WEB_VIEW_URL", null);
        }

        // If preferences hold no value this passes null, and the next result reads storage again.
        callback.onResult(tokenSession.webViewUrl);
    }

}
