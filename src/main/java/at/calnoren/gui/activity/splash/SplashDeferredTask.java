/*
 * Bundles five Runnable bodies behind kind, casting arg1 and arg2 per kind at run time. Kind 0
 * sets an account-deactivated error state, kind 1 passes an Adjust event to its handler, kind 2
 * records which optional Facebook and billing libraries are present and logs an SDK initialize
 * event only when that set changes, kind 3 completes a future from a callable, and any other kind
 * passes a push token to Pushwoosh.
 */
package at.calnoren.gui.activity.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import at.calnoren.mpccore.error.MPCException;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;

import java.util.concurrent.Callable;

// Runs one of several unrelated tasks, selected by kind.
public final class SplashDeferredTask implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public SplashDeferredTask(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // How arg1 and arg2 are cast depends on kind; a pairing that does not match throws
        // ClassCastException when run, not at construction.
        switch (kind) {
            case 0:
                {
                    SplashViewModel viewModel = (SplashViewModel) arg1;
                    MPCException exception = (MPCException) arg2;
                    // The exception is stored in the new state together with
                    // ERROR_ACCOUNT_DEACTIVATED, replacing the previous state value.
                    viewModel.state.setValue(new SplashViewModel.SplashState(
                            SplashViewModel.ErrorType.ERROR_ACCOUNT_DEACTIVATED, exception));
                    return;
                }
            case 1:
                ((ActivityHandler) arg1).trackEvent((AdjustEvent) arg2);
                return;
            case 2:
                {
                    Context context = (Context) arg1;
                    com.facebook.appevents.InternalAppEventsLogger logger = (com.facebook.appevents.InternalAppEventsLogger) arg2;
                    Bundle bundle = new Bundle();
                    // The two arrays are parallel: index i pairs a class name with the bundle key
                    // set when that class loads, and with bit i of the mask.
                    String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login",
                            "com.facebook.share.Share", "com.facebook.places.Places",
                            "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks",
                            "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices",
                            "com.facebook.all.All", "com.android.billingclient.api.BillingClient",
                            "com.android.vending.billing.IInAppBillingService"};
                    String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included",
                            "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                            "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                            "billing_client_lib_included", "billing_service_lib_included"};
                    // Each library found sets one bit; if only the first and tenth classes load,
                    // the mask is 1 + 512 = 513.
                    int bitmask = 0;
                    // Records which of the listed libraries are on the classpath
                    for (int index = 0; index < 11; index++) {
                        String className = classNames[index];
                        String key = keys[index];
                        try {
                            // A missing class leaves its key out of the bundle and its bit clear;
                            // nothing else reacts to the exception.
                            Class.forName(className);
                            bundle.putInt(key, 1);
                            bitmask |= 1 << index;
                        } catch (ClassNotFoundException e) {}
                    }
                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences", 0);
                    // The stored mask defaults to 0, so on first run the event is logged unless no
                    // library at all is found.
                    if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                        sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
                        // The new mask is queued for saving before the event is logged, so the
                        // event fires once per change in the detected set rather than on every
                        // run.
                        logger.logEventImplicitly("fb_sdk_initialize", bundle);
                    }
                    return;
                }
            case 3:
                {
                    Callable callable = (Callable) arg1;
                    CallbackToFutureAdapter.Completer future = (CallbackToFutureAdapter.Completer) arg2;
                    try {
                        // Any Exception from the callable, checked or not, completes the future
                        // exceptionally instead of leaving run; Errors are not caught.
                        future.set(callable.call());
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    return;
                }
            default:
                ((com.pushwoosh.Pushwoosh) arg1).setPushToken((String) arg2);
                return;
        }
    }
}
