package at.calnoren.bssbase.authentication;

import android.os.AsyncTask;
import android.text.TextUtils;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssAuthResponse;
import at.calnoren.bssbase.data.entities.BssChangePWCredentials;
import at.calnoren.bssbase.data.entities.BssForgotPWCredentials;
import at.calnoren.bssbase.data.entities.BssLoginCredentials;
import at.calnoren.bssbase.data.entities.BssLoginType;
import at.calnoren.bssbase.data.entities.BssMobileClient;
import at.calnoren.bssbase.data.entities.BssRefreshTokenCredentials;
import at.calnoren.bssbase.data.entities.BssRegisterCredentials;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;

public class BssAuthenticationManager {
    /**
     * initManager(String, BssResultHandler) holds this lock for the whole init, so concurrent init
     * calls run one after another. They therefore cannot both see an empty client id and each
     * create a client. It is public so callers can serialize their own work with init.
     */
    public static final Object initManagerLock = new Object();
    private static final Object lock = new Object();

    public static void initManager() {
        initManager(null, null);
    }

    /**
     * initModule BssAuthenticationManager
     *
     * @param serverurl url of webservice
     */
    public static void initManager(String serverurl) {
        initManager(serverurl, null);
    }

    public static void initManager(BssResultHandler<Void> resultHandler) {
        initManager(null, resultHandler);
    }

    /**
     * Blocks until the client is created, or until an existing client's update has been started.
     * It throws if the context, the url or one of the required string resources is missing.
     */
    public static void initManagerSync(final String serverurl) throws Exception {
        if (BssBundleSettings.getApplicationContext() == null) {
            throw new NullPointerException("Context must not be null!");
        }
        if (serverurl == null) {
            throw new NullPointerException("Serverurl must not be null!");
        }

        String oldServerUrl = BssBundleSettings.getBaseurl();

        // The url is stored before the resource check below, so it stays persisted even when that
        // check throws.
        if ((oldServerUrl == null) || (!serverurl.equals(oldServerUrl))) {
            BssBundleSettings.setBaseurl(serverurl);
        }

        String salt = BssBundleSettings.getApplicationContext().getString(R.string.bss_salt);
        String apptype = BssBundleSettings.getApplicationContext().getString(R.string.bss_apptype);
        String appversion = BssBundleSettings.getApplicationContext().getString(R.string.bss_version);

        if (TextUtils.isEmpty(salt) || TextUtils.isEmpty(apptype) || TextUtils.isEmpty(appversion)) {
            throw new Exception("Values 'bssbase_salt', 'bssbase_apptype' and 'bssbase_appversion' must be set!");
        }

        // An empty id means no client is registered yet. Creation must succeed here, and its
        // failure is rethrown to the caller.
        if (TextUtils.isEmpty(BssBundleSettings.getMobileClientId())) {
            try {
                String uid = BssWebservice.getInstance().createClientSync(BssMobileClient.getClient());
                BssBundleSettings.setMobileClientId(uid);
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
                throw e;
            }
        } else {
            // client already exists: update it in the background
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        BssWebservice.getInstance().updateClientSync(BssMobileClient.getClient());
                    } catch (Exception e) {
                        BssLogUtils.logException(e, true);
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Runs initManagerSync on a worker thread. Both handler callbacks are invoked on that worker
     * thread, not on the main thread.
     */
    public static void initManager(final String serverurl, final BssResultHandler<Void> resultHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                synchronized (initManagerLock) {
                    // the result handler is optional
                    try {
                        initManagerSync(serverurl);
                        if (resultHandler != null) {
                            resultHandler.onServiceResult(null);
                        }
                    } catch (Exception e) {
                        if (resultHandler != null) {
                            resultHandler.onServiceError(e);
                        }
                    }
                    return null;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Use this method on library upgrade to persist existing data
     *
     * @param mobileClientId the clients mobileclientId
     * @param refreshToken   the refreshToken used to refresh the accessToken
     * @param accessToken    the accesstoken used for the api
     * @param username       the username (maybe deviceId for anonymous users)
     * @param loginType      the loginType of the user (e.g. MP_USERNAME_PASSWORD)
     * @param pushtoken      the token used to sent push-messages to the device
     */
    public static void upgradeToLibrary(String mobileClientId, String refreshToken,
                                        String accessToken, String username, BssLoginType loginType,
                                        String pushtoken) {
        // Every value is written through as given, with strings encrypted. A null loginType throws
        // in setLoginType, after the three string values above have already been written.
        BssBundleSettings.setMobileClientId(mobileClientId);
        BssBundleSettings.setRefreshToken(refreshToken);
        BssBundleSettings.setAccessToken(accessToken);
        BssBundleSettings.setUsername(username);
        BssBundleSettings.setLoginType(loginType);
        BssBundleSettings.setPushtoken(pushtoken);
    }

    /**
     * updates the client synchronous
     */
    public static void updateClientSync() throws Exception {
        BssWebservice.getInstance().updateClientSync(BssMobileClient.getClient());
    }

    /**
     * updates the client asynchronous
     */
    public static void updateClientAsync(BssResultHandler<Void> resultHandler) {
        BssWebservice.getInstance().updateClientAsync(BssMobileClient.getClient(), resultHandler);
    }


    /**
     * Upgrade the current setup to anonymous login
     *
     * @return true if the upgrade succeeded
     */
    public static boolean upgradeAnonymous() {
        // Unlike loginAnonymousSync, this leaves the stored username untouched, so isLoggedIn
        // keeps its previous answer.
        boolean success = true;
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.MP_ANONYMOUS);
        credentials.setUser("");

        try {
            BssAuthResponse authResponse = BssWebservice.getInstance().loginSync(credentials);
            // The login type is written before the tokens. If persisting the tokens throws, the
            // type is already MP_ANONYMOUS while false is returned.
            BssBundleSettings.setLoginType(BssLoginType.MP_ANONYMOUS);
            persistAuthResponse(authResponse);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
            success = false;
        }
        return success;
    }

    /**
     * login anonymous synchron
     */
    public static void loginAnonymousSync() throws Exception {
        BssLoginCredentials credentials = createLoginAnonymousCredentials();
        // Stores "" as the username, so isLoggedIn returns false afterwards.
        loginWithCredentialsSync(credentials, "");
    }

    /**
     * login anonymous
     */
    public static void loginAnonymous(BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = createLoginAnonymousCredentials();
        loginWithCredentialsAsync(credentials, "", resultHandler);
    }

    /**
     * creates and inits anonymous credentials
     *
     * @return the anonymous credentials
     */
    public static BssLoginCredentials createLoginAnonymousCredentials() {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.MP_ANONYMOUS);
        credentials.setUser("");
        return credentials;
    }


    /**
     * logs in with facebook
     *
     * @param facebookId   the facebookId of the user
     * @param username     the username or email-adress
     * @param resultHandler handles the result
     */
    public static void loginWithFacebook(String facebookId, String username, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.MP_FACEBOOK);
        credentials.setUser(facebookId);
        loginWithCredentialsAsync(credentials, username, resultHandler);
    }

    /**
     * logs in with  googlePlus
     *
     * @param googlePlusId the googlePlusId of the user
     * @param username     the username or email-adress
     * @param resultHandler handles the result
     */
    public static void loginWithGooglePlus(String googlePlusId, String username, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.MP_GOOGLE_PLUS);
        credentials.setUser(googlePlusId);
        loginWithCredentialsAsync(credentials, username, resultHandler);
    }

    /**
     * logs in with password
     *
     * @param username the username or email-adress
     * @param password the password of the user
     * @param resultHandler handles the result
     */
    public static void loginWithPassword(String username, String password, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.MP_USERNAME_PASSWORD);
        credentials.setUser(username);
        credentials.setPassword(password);
        loginWithCredentialsAsync(credentials, username, resultHandler);
    }

    /**
     * logs in with a wallet id
     *
     * @param walletId the wallet id
     * @param resultHandler handles the result
     */
    public static void loginWithWalletId(String walletId, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.VODAFONE_WALLET);
        credentials.setUser(walletId);
        loginWithCredentialsAsync(credentials, walletId, resultHandler);
    }

    /**
     * logs in with a wallet id
     * @param walletId the wallet id
     * @param resultHandler handles the result
     */
    public static void loginWithBBVAWalletId(String walletId, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.BBVA);
        credentials.setUser(walletId);
        loginWithCredentialsAsync(credentials, walletId, resultHandler);
    }

    /**
     * logs in with a wallet id
     *
     * @param walletId the wallet id
     * @param resultHandler handles the result
     */
    public static void loginWithIntesaWalletId(String walletId, BssResultHandler<Void> resultHandler) {
        BssLoginCredentials credentials = initLoginCredentials(BssLoginType.INTESA);
        credentials.setUser(walletId);
        loginWithCredentialsAsync(credentials, walletId, resultHandler);
    }

    /**
     * register with username and password
     *
     * @param username     the username or email-adress
     * @param password     the password of the user
     * @param resultHandler handles the result
     */
    public static void register(final String username, String password,
                                final BssResultHandler<Void> resultHandler) {
        BssRegisterCredentials credentials = new BssRegisterCredentials();
        credentials.setMobileClientSecret(BssBundleSettings.getApplicationContext().getString(R.string.bss_salt));
        credentials.setMobileClientId(BssBundleSettings.getMobileClientId());
        credentials.setUser(username);
        credentials.setPassword(password);

        BssWebservice.getInstance().registerAsync(credentials, new BssResultHandler<BssAuthResponse>() {
            @Override
            protected void onResult(BssAuthResponse result) {
                super.onResult(result);
                handleRegisterResult(result);
            }

            protected void handleRegisterResult(BssAuthResponse authResponse) {
                persistAuthResponse(authResponse);
                BssBundleSettings.setUsername(username);
                BssBundleSettings.setLoginType(BssLoginType.MP_USERNAME_PASSWORD);
                // resultHandler must be non-null. The session is persisted before the caller is
                // notified.
                resultHandler.onServiceResult(null);
            }

            @Override
            protected void onError(Exception exception) {
                super.onError(exception);
                resultHandler.onServiceError(exception);
            }
        });
    }

    /**
     * The type is stored as the enum name, so loginWithCredentialsSync can recover it with
     * valueOf. The client id may still be null here; loginWithCredentialsSync fills it in.
     */
    public static BssLoginCredentials initLoginCredentials(BssLoginType loginTypeAuth) {
        BssLoginCredentials credentials = new BssLoginCredentials();
        credentials.setType(loginTypeAuth.name());
        credentials.setMobileClientSecret(BssBundleSettings.getApplicationContext().getString(R.string.bss_salt));
        credentials.setMobileClientId(BssBundleSettings.getMobileClientId());
        return credentials;
    }

    private static void loginWithCredentialsSync(BssLoginCredentials credentials, String username) throws Exception {
        // no clientId? create a client on the server
        if (BssBundleSettings.getMobileClientId() == null) {
            String uid;
            synchronized (initManagerLock) {
                uid = BssBundleSettings.getMobileClientId();
                if (uid == null) {
                    uid = BssWebservice.getInstance().createClientSync(BssMobileClient.getClient());
                    if (uid != null) {
                        BssBundleSettings.setMobileClientId(uid);
                    } else {
                        throw new Exception("create client returned null");
                    }
                }
            }
            // set the new client id and retry the login with those credentials
            credentials.setMobileClientId(uid);
            loginWithCredentialsSync(credentials, username);
        } else {
            BssAuthResponse authResponse = BssWebservice.getInstance().loginSync(credentials);
            persistAuthResponse(authResponse);
            BssBundleSettings.setUsername(username);
            // valueOf throws if the type string is not an enum name. Credentials built by
            // initLoginCredentials always carry one.
            BssBundleSettings.setLoginType(BssLoginType.valueOf(credentials.getType()));
        }
    }

    /**
     * resultHandler must be non-null. Both callbacks run on the worker thread. If onServiceResult
     * throws, onServiceError is called as well.
     */
    private static void loginWithCredentialsAsync(final BssLoginCredentials credentials, final String username, final BssResultHandler<Void> resultHandler) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    loginWithCredentialsSync(credentials, username);
                    resultHandler.onServiceResult(null);
                } catch (Exception e) {
                    resultHandler.onServiceError(e);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only the two tokens are written. Callers set the username and login type themselves.
     */
    public static void persistAuthResponse(BssAuthResponse authResponse) {
        BssBundleSettings.setAccessToken(authResponse.getAccessToken());
        BssBundleSettings.setRefreshToken(authResponse.getRefreshToken());
    }


    /**
     * invoke refreshing the current access token with the help of the
     * refresh-token. Has to be invoked synchronous!
     *
     * @return true if the access token was refreshed
     */
    public static boolean refreshAccessToken() {
        // Blocks until the webservice answers. Only the access token is replaced; the stored
        // refresh token is kept for the next refresh.
        boolean success = true;
        BssRefreshTokenCredentials refreshTokenCredentials = new BssRefreshTokenCredentials();
        refreshTokenCredentials.setMobileClientId(BssBundleSettings.getMobileClientId());
        refreshTokenCredentials.setRefreshToken(BssBundleSettings.getRefreshToken());

        try {
            BssAuthResponse authResponse = BssWebservice.getInstance().refreshAccessTokenSync(refreshTokenCredentials);
            BssBundleSettings.setAccessToken(authResponse.getAccessToken());
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
            success = false;
        }

        return success;
    }

    /**
     * is somebody logged in w/o BssAnonymous
     *
     * @return true if logged in, else false
     */
    public static boolean isLoggedIn() {
        // Anonymous logins store "" as the username, so they count as not logged in.
        return !TextUtils.isEmpty(BssBundleSettings.getUsername());
    }

    /**
     * resets the current login and logs in as anonymous
     *
     * @param resultHandler handles the result
     */
    public static void logout(BssResultHandler<Void> resultHandler) {
        // loginAnonymous starts an async login, so network failures reach the handler, not this
        // catch. Old tokens stay stored until the anonymous login succeeds.
        try {
            loginAnonymous(resultHandler);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * requests new password
     *
     * @param email         the username/email address
     * @param resultHandler handles the result
     */
    public static void requestNewPassword(String email, BssResultHandler<Void> resultHandler) {
        BssWebservice.getInstance().forgotPWAsync(
                new BssForgotPWCredentials(BssBundleSettings.getMobileClientId(),
                        BssBundleSettings.getApplicationContext().getString(R.string.bss_salt), email), resultHandler);
    }

    /**
     * changes the current password of the backend
     *
     * @param currentPassword the current password
     * @param newPassword     the new password
     * @param resultHandler     handles the result
     */
    public static void changeCurrentPassword(String currentPassword, String newPassword, BssResultHandler<Void> resultHandler) {
        // Unlike the other requests, no client id or client secret is attached here.
        BssWebservice.getInstance().changePWAsync(new BssChangePWCredentials(currentPassword, newPassword), resultHandler);
    }
}
