/*
 * Wraps the payment token SDK behind a lazily created singleton that the app's screens use to
 * register a PIN, unlock and lock the SDK, fetch cards and portal, onboarding or barcode data, and
 * hand off to an external payment app. Construction initialises the SDK for staging or production
 * from the app's debug flag and keeps the token manager in a static field, which nearly every
 * method then reads. Asynchronous SDK results are cast to their expected types and forwarded
 * either to the caller's typed callback or, for some requests, wrapped in a BCResult for a single
 * BCCallback. Local preferences for sound, retailer id and fingerprint live in BundleSettings and
 * are cleared on reset.
 */
package at.calnoren.utils.privatra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import at.privatra.sdk.bluetooth.BCBluetoothManager;
import at.privatra.sdk.token.BCBarcode;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCCardState;
import at.privatra.sdk.token.BCPortalDeepLink;
import at.privatra.sdk.token.BCSdkState;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import at.privatra.sdk.ui.PrivaTraNumberPad;
import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.utils.BssConfigurationUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivaTraUtil {

    /**
     * Used as the return address the portal opens to send the user back into the app; it holds the
     * same value as the onboarding constant below.
     */
    public static final String PRIVATRA_PORTAL_BACK_TO_APP_CALLBACK_URL = "mobilepocket://v1/privatraBackToAppClicked";

    public static final String PRIVATRA_ONBOARDING_BACK_TO_APP_CALLBACK_URL = "mobilepocket://v1/privatraBackToAppClicked";

    private static final String customerLoyaltyId = null;

    private static PrivaTraUtil instance;

    /**
     * Static, unlike the other fields, so it outlives the singleton's instance state; it stays
     * null when SDK lookup throws, which isTokenManagerValid reports.
     */
    private static BCTokenManager tokenManager;

    private BCBluetoothManager bluetoothManager;

    /**
     * Only setupPin writes this field, clearing it; reset reads it to decide whether to track the
     * disconnect event.
     */
    private boolean sdkRegistered;

    /**
     * Cache of the last card list from getCards; it starts empty rather than null, and becomes
     * null only if the SDK returns null.
     */
    private List<BCCard> cards;

    /**
     * Receives the SDK reset events forwarded by the listener registered in initTokenManager; may
     * be null, in which case those events are dropped.
     */
    private BCTokenManager.BCTokenResetCallback resetCallback;

    /**
     * Synchronized so two threads cannot both see null and build two instances, each of which
     * would run SDK initialisation.
     */
    public static synchronized PrivaTraUtil getInstance() {
        if (instance == null) {
            instance = new PrivaTraUtil();
        }
        return instance;
    }

    /**
     * Lets callers check for an existing instance without triggering SDK initialisation as
     * getInstance would.
     */
    public static boolean isInstanceInitialized() {
        return (instance != null);
    }

    /**
     * Order matters: the token manager is initialised before anything else so that later methods
     * find the static field already set.
     */
    private PrivaTraUtil() {
        tokenManager = getTokenManager();
        bluetoothManager = getBluetoothManager();
        cards = new ArrayList<>();
    }

    public boolean isTokenManagerValid() {
        return tokenManager != null;
    }

    /**
     * Initialises and fetches the SDK only while the static field is null, so a failed lookup is
     * retried on the next call instead of being remembered.
     */
    private BCTokenManager getTokenManager() {
        if (tokenManager == null) {
            initTokenManager();
            try {
                // If this throws, the exception is logged and null is returned, so callers that
                // chain a method onto the result depend on a successful lookup.
                tokenManager = BCTokenManager.Instance.get();
            } catch (BCTokenException e) {
                BssLogUtils.logException(e, true);
            }
        }
        return tokenManager;
    }

    public boolean isUnlocked() {
        return getTokenManager().isUnlocked();
    }

    public void initTokenManager() {
        try {
            // Debug builds talk to the staging environment, release builds to production; the
            // Bluetooth manager makes the same choice.
            BCTokenManager.Environment environment = MobilePocketApplication.getAppContext().isDebug() ? BCTokenManager.Environment.STAGING : BCTokenManager.Environment.PRODUCTION;
            // The anonymous listener reads resetCallback at event time rather than capturing it,
            // so setResetCallback can be called before or after init and the latest value wins.
            BCTokenManager.Instance.init(MobilePocketApplication.getAppContext().getApplicationContext(), environment, new BCTokenManager.BCTokenResetCallback() {
                @Override
                public void onReset() {
                    if (resetCallback != null) {
                        resetCallback.onReset();
                    }
                }

                @Override
                public void onResetInvalidKeystore() {
                    if (resetCallback != null) {
                        resetCallback.onResetInvalidKeystore();
                    }
                }

                @Override
                public void onError(BCTokenException e) {
                    if (resetCallback != null) {
                        resetCallback.onError(e);
                    }
                }
            });
        } catch (BCTokenException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Runs the Bluetooth SDK's init each time while the field is null, using the application
     * context rather than an activity.
     */
    private BCBluetoothManager getBluetoothManager() {
        if (bluetoothManager == null) {
            BCBluetoothManager.Environment environment = MobilePocketApplication.getAppContext().isDebug() ? BCBluetoothManager.Environment.STAGING : BCBluetoothManager.Environment.PRODUCTION;
            BCBluetoothManager.Instance.init(MobilePocketApplication.getAppContext().getApplicationContext(), environment);
        }
        return bluetoothManager;
    }

    /**
     * Replaces any earlier callback; passing null silences the forwarded reset, keystore and error
     * events.
     */
    public void setResetCallback(BCTokenManager.BCTokenResetCallback callback) {
        this.resetCallback = callback;
    }

    /**
     * Local settings are cleared before the SDK reset, so they stay cleared even if the SDK call
     * below throws and is only logged.
     */
    public void reset() {
        if(!sdkRegistered) {
            // The disconnect event is tracked only while sdkRegistered is false, which setupPin
            // sets.
            MobilePocketApplication.trackAdjustEvent(R.string.event_privatra_disconnected);
        }

        BundleSettings.setPrivatraSoundEnabled(false);
        BundleSettings.setPrivatraRetailerId(null);
        getInstance().setPrivatraFingerprintEnabled(false);
        try {
            getTokenManager().reset();
            //no call back is set here
        } catch (BCTokenException e) {
            BssLogUtils.logException(e, true);
        }
    }

    public boolean isConnected() {
        // Only the SDK_REGISTERED state counts as connected; every other state, including
        // intermediate ones, gives false.
        return getTokenManager().getState().equals(BCSdkState.SDK_REGISTERED);
    }

    /**
     * Onboarding counts as complete once any card is ACTIVE or PREVIEW. An empty list gives false.
     * When nothing is cached yet, the cards are fetched again with a callback that does nothing.
     */
    public boolean isOnboardingComplete() {
        if (cards != null) {
            for (BCCard card : cards) {
                if (card.getState() == BCCardState.ACTIVE || card.getState() == BCCardState.PREVIEW) {
                    return true;
                }
            }
        } else {
            List<BCCard> fetchedCards = getCards(new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onError(BCTokenException e) {
                }
            });
            if (fetchedCards != null) {
                for (BCCard card : fetchedCards) {
                    if (card.getState() == BCCardState.ACTIVE || card.getState() == BCCardState.PREVIEW) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getPrivatraID() {
        // Starts as an empty string so callers always get a non-null value, whether the SDK is not
        // connected, throws, or returns null or empty.
        String privaTraID = "";
        try {
            if (isConnected()) {
                privaTraID = getTokenManager().getPrivaTraID();
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        return TextUtils.isEmpty(privaTraID) ? "" : privaTraID;
    }

    public static boolean isEmbeddedPrivatraPaymentAvailable() {
        // Both a remote configuration switch, defaulting to enabled when absent, and Android 4.4
        // (API 19) or newer are required.
        boolean privatraEnabled = BssConfigurationUtil.getBooleanValue("privatra_enabled", true);
        boolean kitKatOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        return privatraEnabled && kitKatOrHigher;
    }

    public boolean isPrivatraFingerprintAvailable() {
        return getTokenManager().isFingerprintAvailable();
    }

    public void stopUnlockWithFingerprint() {
        try {
            getTokenManager().stopUnlockWithFingerprint();
        } catch (BCTokenException e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Any SDK exception is swallowed and reported as inactive.
     */
    public boolean isPrivatraFingerprintActive() {
        boolean result = false;
        try {
            result = getTokenManager().isFingerprintActive();
        } catch (BCTokenException e) {
        }
        return result;
    }

    /**
     * Fingerprint unlock is offered only when the device supports it and the SDK has it switched
     * on; either check failing gives false.
     */
    public boolean usePrivatraFingerprint() {
        return isPrivatraFingerprintAvailable() && isPrivatraFingerprintActive();
    }

    /**
     * Stores only the app-side preference; it does not change the SDK's own fingerprint state,
     * which deactivateFingerprint does.
     */
    public void setPrivatraFingerprintEnabled(boolean fingerprintPrivatraEnabled) {
        BundleSettings.setPrivatraFingerprintEnabled(fingerprintPrivatraEnabled);
    }

    /**
     * Returns the SDK's answer, or false when it throws.
     */
    public boolean deactivateFingerprint() {
        boolean result = false;
        try {
            result = getTokenManager().deactivateFingerprint();
        } catch (BCTokenException ignored) {
        }
        return result;
    }

    /**
     * Errors reach the caller's onError by two paths: a synchronous BCTokenException from the SDK
     * call, or the asynchronous onError; the success value is cast to Boolean before forwarding.
     */
    public void unlockSdkWithPin(byte[] pin, boolean useFingerprint, final BCTokenManager.BCTokenResultCallback callback) {
        try {
            getTokenManager().unlockWithPin(pin, useFingerprint, new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((Boolean) result);
                }

                public void handleResult(Boolean result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException e) {
                    callback.onError(e);
                }
            });
        } catch (BCTokenException e) {
            callback.onError(e);
        }
    }

    public void unlockSdkWithPin(String pin, boolean useFingerprint, final BCTokenManager.BCTokenResultCallback callback) {
        // getBytes uses the platform default charset, which for digit-only PINs gives one byte per
        // digit.
        unlockSdkWithPin(pin.getBytes(), useFingerprint, callback);
    }

    public void unlockSdkWithPin(String pin, final BCTokenManager.BCTokenResultCallback callback) {
        // Whether fingerprint unlock is enrolled together with the PIN follows the stored app
        // preference.
        unlockSdkWithPin(pin, BundleSettings.isPrivatraFingerprintEnabled(), callback);
    }

    public void unlockSdkWithFingerprint(final BCTokenManager.BCTokenFingerprintCallback callback) {
        try {
            // A synchronous exception is swallowed, so in that case the callback hears nothing.
            getTokenManager().unlockWithFingerprint(callback);
        } catch (BCTokenException e) {
            //Do nothing.
        }
    }

    /**
     * Returns at once; the lock runs on the shared AsyncTask thread pool, and failures are only
     * logged, not reported to the caller.
     */
    public void lockSdk() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    getTokenManager().lock();
                } catch (BCTokenException e) {
                    BssLogUtils.logException(e, true);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Registers the user with the SDK under the fixed retailer id "MOBILEPOCKET" and this device's
     * mobile client id; the same retailer id is sent to the external payment app in
     * resolvePaymentIntent.
     */
    public void setupPin(final byte[] pin, boolean useFingerprint, final BCTokenManager.BCTokenResultCallback<Boolean> callback) {
        // Cleared before the SDK call, so it is false even if setup later fails.
        sdkRegistered = false;
        try {
            getTokenManager().setupPin(pin, "MOBILEPOCKET", BssBundleSettings.getMobileClientId(), useFingerprint, new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((Boolean) result);
                }

                public void handleResult(Boolean result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException e) {
                    callback.onError(e);
                }
            });
        } catch (BCTokenException e) {
            callback.onError(e);
        }
    }

    public void setupPin(String pin, boolean useFingerprint, final BCTokenManager.BCTokenResultCallback<Boolean> callback) {
        setupPin(pin.getBytes(), useFingerprint, callback);
    }

    public void changePin(String oldPin, String pin, final BCTokenManager.BCTokenResultCallback<Boolean> callback) {
        changePin(oldPin.getBytes(), pin.getBytes(), callback);
    }

    public void changePin(byte[] oldPin, byte[] pin, final BCTokenManager.BCTokenResultCallback<Boolean> callback) {
        try {
            // The fingerprint flag is taken from the stored preference, so changing the PIN keeps
            // the user's current fingerprint choice.
            getTokenManager().changePin(oldPin, pin, BundleSettings.isPrivatraFingerprintEnabled(), new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((Boolean) result);
                }

                public void handleResult(Boolean result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException e) {
                    callback.onError(e);
                }
            });
        } catch (BCTokenException e) {
            callback.onError(e);
        }
    }

    public void getPortalUrl(final BCTokenManager.BCTokenResultCallback<String> callback) {
        try {
            // Reads the static field directly rather than through getTokenManager, so it relies on
            // the SDK having been set up when the singleton was built.
            tokenManager.getPortalUrl(new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((String) result);
                }

                public void handleResult(String result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException error) {
                    callback.onError(error);
                }
            });
        } catch (BCTokenException e) {
            callback.onError(e);
        }

    }

    public void getNewCardUrl(final BCTokenManager.BCTokenResultCallback<String> callback) {
        try {
            // Like getPortalUrl, this uses the static field directly without lazy initialisation.
            tokenManager.getNewCardUrl(new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((String) result);
                }

                public void handleResult(String result) {
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException error) {
                    callback.onError(error);
                }
            });
        } catch (BCTokenException e) {
            callback.onError(e);
        }
    }

    /**
     * Failures are not sent to an error method but wrapped as BCResult(e) with success false;
     * callers tell outcomes apart by checking success and then stringResult or exception.
     */
    public void requestPortalUrlForCard(String bcAccountId, String callbackUrl, BCPortalDeepLink deepLink, final BCCallback callback) {
        // Without a deep link the SDK is not called and the callback receives BCResult(false),
        // with both stringResult and exception left null.
        if (deepLink != null) {
            try {
                getTokenManager().requestPortalUrlForCard(bcAccountId, callbackUrl, deepLink, new BCTokenManager.BCTokenResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                handleResult((String) result);
                            }

                            public void handleResult(String result) {
                                callback.onResult(new BCResult(result));
                            }

                            @Override
                            public void onError(BCTokenException e) {
                                callback.onResult(new BCResult(e));
                            }
                        }
                );
            } catch (BCTokenException e) {
                callback.onResult(new BCResult(e));
            }
        } else {
            callback.onResult(new BCResult(false));
        }
    }

    /**
     * Uses the same BCResult convention as requestPortalUrlForCard: the URL in stringResult on
     * success, the exception otherwise.
     */
    public void requestOnboardingUrl(String callbackUrl, final BCCallback callback) {
        try {
            getTokenManager().requestOnboardingUrl(callbackUrl, new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((String) result);
                }

                public void handleResult(String result) {
                    callback.onResult(new BCResult(result));
                }

                @Override
                public void onError(BCTokenException e) {
                    callback.onResult(new BCResult(e));
                }
            });
        } catch (BCTokenException e) {
            callback.onResult(new BCResult(e));
        }
    }

    /**
     * Returns whatever the SDK call returns synchronously, or null when it throws, while the
     * barcode itself arrives later in the callback's BCResult.barcode.
     */
    public String requestBarcodeForCard(String bcAccountId, final BCCallback callback) {
        String random = null;
        try {
            random = tokenManager.requestBarcodeForCard(bcAccountId, new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((BCBarcode) result);
                }

                public void handleResult(BCBarcode result) {
                    callback.onResult(new BCResult(result));
                }

                @Override
                public void onError(BCTokenException error) {
                    callback.onResult(new BCResult(error));
                }
            });
        } catch (BCTokenException e) {
            callback.onResult(new BCResult(e));
        }

        return random;
    }

    public void requestTermsOfConditionsUrl(final BCTokenManager.BCTokenResultCallback<String> callback) {
        // The caller's callback goes straight to the SDK with no casting or error wrapping.
        getTokenManager().requestTermsOfConditionsUrl(callback);
    }

    /**
     * Both the synchronous return value and the asynchronous result update the card cache that
     * isOnboardingComplete reads.
     */
    public List<BCCard> getCards(final BCTokenManager.BCTokenResultCallback<List<BCCard>> callback) {
        List<BCCard> cardList = null;
        try {
            cardList = tokenManager.getCards(new BCTokenManager.BCTokenResultCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((List<BCCard>) result);
                }

                public void handleResult(List<BCCard> result) {
                    // Cached before notifying the caller, so the callback already sees the new
                    // list through isOnboardingComplete.
                    cards = result;
                    callback.onResult(result);
                }

                @Override
                public void onError(BCTokenException error) {
                    callback.onError(error);
                }
            });
            // Assigned after the SDK call returns, so if the SDK delivered the callback
            // synchronously, this returned list replaces the one the callback stored.
            cards = cardList;
        } catch (BCTokenException e) {
            callback.onError(e);
        }
        return cardList;
    }

    public int getRetryCount() {
        int result = 0;
        try {
            // Remaining attempts are the maximum minus the failures, e.g. a maximum of 5 with 2
            // failed unlocks gives 3; if the SDK throws, 0 is returned.
            result = getTokenManager().getNumOfMaxUnlockAttempts() - getTokenManager().getNumOfFailedUnlocks();
        } catch (BCTokenException e) {
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    public int getMaxRetryCount() {
        // -1 marks that the SDK could not report a maximum; any exception, not only
        // BCTokenException, leads here.
        int result = -1;
        try {
            result = getTokenManager().getNumOfMaxUnlockAttempts();
        } catch (Exception ignored) {
        }
        return result;
    }

    public int getPinLength() {
        int result;
        try {
            result = getTokenManager().getPinLength();
        } catch (BCTokenException e) {
            e.printStackTrace();
            // When the SDK cannot report a length, the number pad's four-digit setting is used.
            result = PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4.getValue();
        }
        return result;
    }

    public BCSdkState getState() {
        BCSdkState state = getTokenManager().getState();
        // Logs every state read at debug level; toString here expects the SDK to return a non-null
        // state.
        Log.d("PrivatraUtil LOG", "State: " + state.toString());

        return state;
    }

    public void startPrivatraPayment(final Activity activity) {
        // The transition override must come right after startActivity to apply the fade to this
        // change of screen.
        activity.startActivity(new Intent(activity, PrivatraPinActivity.class));
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * @return true if the privatra app was found and started, false otherwise
     */
    public boolean startPrivaTraApp(Activity activity) {
        // Stays false when no installed app handles the payment action; in that case
        // resolvePaymentIntent has already shown the install dialog.
        boolean ok = false;
        Intent resolvedIntent = resolvePaymentIntent(activity);

        if (resolvedIntent != null) {
            activity.startActivity(resolvedIntent);

            ok = true;
        }
        return ok;
    }

    /**
     * The retailer id matches the one used in setupPin. If no activity handles the PAY action, the
     * install dialog is shown and null is returned, so startPrivaTraApp reports false.
     */
    private Intent resolvePaymentIntent(Activity activity) {
        String retailerId = "MOBILEPOCKET";

        // Implicit intent addressed by action, so any installed activity declaring this action can
        // receive it along with the retailer id extra.
        final Intent intent = new Intent("com.spt.privatra.PAY");
        intent.putExtra("com.spt.privatra.RETAILER_ID", retailerId);

        if (customerLoyaltyId != null) {
            intent.putExtra("CUSTOMER_LOYALTY_ID", customerLoyaltyId);
        }
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // A null list is treated like an empty one: no handler, so the user is offered the store
        // instead.
        if ( (activities == null) || (activities.size() <= 0) ) {
            showInstallDialog(activity);
            return null;
        } else {
            return intent;
        }
    }

    private void showInstallDialog(final Activity activity) {
        // The positive button opens the store listing; the cancel button has no listener and
        // simply closes the dialog.
        DialogUtils.showTextDialog(activity,
                null, // title
                activity.getString(at.calnoren.common.R.string.card_details_veropay_installation_msg),
                activity.getString(at.calnoren.common.R.string.card_details_veropay_to_store),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the store open in its own task separate from the app's
                        // back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("https://market.android.com/details?id=com.spt.privatra"));
                        activity.startActivity(intent);
                    }
                },
                activity.getString(at.calnoren.common.R.string.common_button_cancel),
                null
        );
    }

    /**
     * The first button keeps the payment in this app's PIN screen and the second hands it to the
     * external app; each branch records which one was chosen.
     */
    public void showChooseBetweenPrivaTra(final Activity activity, final String mpCardType) {
        DialogUtils.showTextDialog(activity,
                activity.getString(at.calnoren.common.R.string.privatra_choose_payment_title),
                activity.getString(at.calnoren.common.R.string.privatra_choose_payment_msg),
                activity.getString(at.calnoren.common.R.string.privatra_choose_payment_mp),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button clicks are tracked only when a card type is given.
                        if(mpCardType !=null) {
                            trackGAPayWithBCClicked(mpCardType, "ManMPApp");
                        }
                        final Intent intent = new Intent(activity, PrivatraPinActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    }
                },
                activity.getString(at.calnoren.common.R.string.privatra_choose_payment_privatra),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(mpCardType !=null) {
                            trackGAPayWithBCClicked(mpCardType, "ManBCApp");
                        }
                        startPrivaTraApp(activity);
                    }
                }, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Unlike the buttons, cancelling is tracked whatever mpCardType is; a null
                        // type becomes the text "null" in the label through string concatenation.
                        trackGAPayWithBCClicked(mpCardType, "ManCancel");
                    }
                });
    }

    public static void trackGAPayWithBCClicked(String mpCardType, String manual) {
        // The label joins both parts with a semicolon, e.g. card type "A" and "ManBCApp" give
        // "A;ManBCApp".
        GATracker.trackGAEvent("Blue Code", "bc_paywithbc_clicked", mpCardType + ";" + manual);
    }

    /**
     * Checks that the package is installed by name, unlike resolvePaymentIntent, which checks for
     * an activity handling the payment action; a missing package raises NameNotFoundException,
     * which becomes false.
     */
    public static boolean isPrivaTraAppInstalled(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.spt.privatra", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each constructor fills at most one payload field: stringResult, barcode or exception, with
     * success true for the first two and false for an exception.
     */
    public static class BCResult {
        /**
         * A bare result means success with no payload.
         */
        public BCResult() {
            this(true);
        }

        public BCResult(boolean success) {
            this.success = success;
        }

        public BCResult(String stringResult) {
            this.success = true;
            this.stringResult = stringResult;
        }

        public BCResult(BCBarcode barcode) {
            this.success = true;
            this.barcode = barcode;
        }

        public BCResult(Exception e) {
            this.success = false;
            this.exception = e;
        }

        public boolean success;

        public String stringResult;

        public BCBarcode barcode;

        public Exception exception;
    }

    /**
     * One method carries both outcomes; callers must check BCResult.success before reading a
     * payload field.
     */
    public interface BCCallback {
        void onResult(BCResult result);
    }

}
