/*
 * Runs a PIN pad for a payment token SDK in three modes: setting up a first PIN, verifying the PIN
 * (optionally by fingerprint), and changing it. On each resume, configure locks the SDK, picks the
 * mode from the SDK state and the intent flags, and sets the pad's length and prompt. The pad's
 * callbacks route each entered PIN into setupPin2, changePin2 or unlockWithPin, which show a
 * loading popup and react to the SDK's asynchronous result. A successful setup or unlock opens the
 * payment activity. A change takes two rounds: unlocking with the old PIN, kept in oldPin, then
 * setting up the new one. Fingerprint unlock runs in a dialog whose icon and text follow the SDK's
 * fingerprint callbacks, with Handler runnables delaying the reset and the dismissal.
 */
package at.calnoren.gui.activity.payment.PrivaTra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenFingerprintException;
import at.privatra.sdk.token.BCTokenManager;
import at.privatra.sdk.ui.PrivaTraNumberPad;
import at.calnoren.application.MobilePocketApplication;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.HomeActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.main.fragments.HomeTabsFragment;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.FingerprintUtil;
import at.calnoren.utils.privatra.PrivaTraUtil;

import java.util.Date;

public class PrivatraPinFragment extends BaseFragment implements BCTokenManager.BCTokenFingerprintCallback, BCTokenManager.BCTokenResetCallback {

    /**
     * Result code set on the host activity when a PIN change fails or the SDK is reset, so the
     * caller can tell these apart from RESULT_OK.
     */
    public static final int RESULT_ERROR = 999;
    PrivaTraNumberPad pinPad;
    /**
     * Set in configure on every resume and reassigned by the setup and change error handlers, each
     * time before updatePinPadMode redraws the pad from it.
     */
    private PinMode mode;
    /**
     * Stays 0 if the SDK state matches neither handled case; the pad then falls back to four
     * digits, because only an exact six selects DIGITS_6.
     */
    private int pinLength;
    /**
     * Captured after a successful unlock in CHANGE mode; changePin2 sends it to the SDK together
     * with the new PIN, so it must be set before onSetupPin fires in that mode.
     */
    private byte[] oldPin;
    private AlertDialog fingerprintDialog;


    private ImageView fingerprintIcon;
    private TextView fingerprintStatus;

    /**
     * Minimum time the green recognized state stays visible before the fingerprint dialog closes;
     * onUnlockResult measures it from lastAuthTime.
     */
    private final long resultDelayMs = 700L;
    /**
     * Taken from the intent; selects CHANGE instead of VERIFY once the SDK is registered.
     */
    boolean pinChange = false;
    /**
     * When true, every PIN unlock also enables fingerprint, and a successful unlock returns to the
     * caller instead of opening the payment screen.
     */
    boolean activateFingerprint = false;
    /**
     * Request code for the payment activity when nonzero; 0 means the default 995 is used.
     */
    int onboardingResultCode;

    /**
     * Reads optional extras from the host activity's intent; each field keeps its default when its
     * extra is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity().getIntent().hasExtra("EXTRA_PIN_CHANGE")) {
            pinChange = getActivity().getIntent().getBooleanExtra("EXTRA_PIN_CHANGE", false);
        }

        if(getActivity().getIntent().hasExtra("RESULT_ONBOARDING_TAG")) {
            onboardingResultCode = getActivity().getIntent().getIntExtra("RESULT_ONBOARDING_TAG",0);
        }

        if(getActivity().getIntent().hasExtra("EXTRA_ACTIVATE_FINGERPRINT")) {
            activateFingerprint = getActivity().getIntent().getBooleanExtra("EXTRA_ACTIVATE_FINGERPRINT",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_privatra_pin, container, false);
        pinPad = (PrivaTraNumberPad) view.findViewById(R.id.fragment_privatra_pin_numberpad);
        // Must run after pinPad is assigned, because initialize registers the callback on it.
        initialize();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * configure runs on every resume, not once, so the lock state, mode and prompt are derived
     * again after returning from the payment screen or another app.
     */
    @Override
    public void onResume() {
        super.onResume();

        configure();
    }

    /**
     * Stops a pending fingerprint scan when leaving in verify mode, matching the condition under
     * which configure starts one.
     */
    @Override
    public void onPause(){
        super.onPause();

        if(mode == PinMode.VERIFY && PrivaTraUtil.getInstance().usePrivatraFingerprint()) {
            PrivaTraUtil.getInstance().stopUnlockWithFingerprint();
        }
    }


    /**
     * All PIN input from the pad enters the fragment through these four handlers.
     */
    protected void initialize() {
        pinPad.setNumberPadCallback(new PrivaTraNumberPad.BCNumberPadCallback() {
            @Override
            public void onSetupPin(final byte[] pin) {
                // Only NEW and CHANGE handle a setup PIN; in VERIFY mode a setup event falls
                // through and does nothing.
                switch (mode) {
                    case NEW:
                        offerFingerprintActivation(pin);
                        break;
                    case CHANGE:
                        changePin2(pin);
                        break;
                }
            }

            @Override
            public void onEnteredPin(final byte[] pin) {

                boolean activate ;
                // Fingerprint is enabled along with the unlock when the intent asks for it or when
                // it is already active, so an unlock keeps an existing fingerprint enrollment.
                if(activateFingerprint){
                    activate = true;
                } else {
                    activate = PrivaTraUtil.getInstance().isPrivatraFingerprintActive();
                }

                PrivatraPinFragment.this.unlockWithPin(pin, activate);
            }

            @Override
            public void onShowTermsClicked() {

                GATracker.trackGAEvent("Blue Code", "bc_pinterms_clicked");
                // Fetches the terms URL asynchronously; success opens it in a browser through
                // ACTION_VIEW, failure shows the internet error dialog.
                PrivaTraUtil.getInstance().requestTermsOfConditionsUrl(new BCTokenManager.BCTokenResultCallback() {
                    @Override
                    public void onResult(Object result) {

                        // The result of this request is cast straight to the URL string.
                        String url = (String)result;
                        openTermsUrl(url);
                    }

                    private void openTermsUrl(String url){

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        startActivity(browserIntent);
                    }

                    @Override
                    public void onError(BCTokenException e) {

                        DialogUtils.showTextDialog(getActivity(),
                                getString(at.calnoren.common.R.string.common_error),
                                getString(at.calnoren.common.R.string.common_internet_error_msg),
                                getString(at.calnoren.common.R.string.common_button_ok),
                                null,
                                false);
                    }
                });
            }

            @Override
            public void onFingerprintClicked() {
                PrivatraPinFragment.this.startFingerprintAuthentication();
            }
        });
    }

    /**
     * Sets mode and pinLength from the SDK state; both are read by the steps that follow, so the
     * switch must come first.
     */
    private void configure() {
        // make sure the sdk is locked
        PrivaTraUtil.getInstance().lockSdk();

        // switch on the SDK setup state
        switch (PrivaTraUtil.getInstance().getState()) {
            // Example: a fresh SDK gets NEW with four digits; a registered SDK with
            // EXTRA_PIN_CHANGE true gets CHANGE, an up button and its stored PIN length.
            case SDK_NEW:
                mode = PinMode.NEW;
                pinLength = PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4.getValue();
                break;
            case SDK_REGISTERED:
                if(pinChange) {
                    mode = PinMode.CHANGE;
                    getSupportBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    mode = PinMode.VERIFY;
                }

                pinLength = PrivaTraUtil.getInstance().getPinLength();
                break;

            // Any other state leaves mode and pinLength as they were.
            default:
                break;
        }

        // configure pin pad component
        pinPad.setNumberOfCodePoints(pinLength == PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_6.getValue() ? PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_6 : PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4);

        // show pin pad in correct mode
        updatePinPadMode();

        // launch fingerprint if in verify mode
        if ((mode == PinMode.VERIFY) && PrivaTraUtil.getInstance().usePrivatraFingerprint()) {
            // Opens the fingerprint dialog at once in verify mode; the pad's fingerprint button
            // lets the user reopen it after closing it.
            startFingerprintAuthentication();
            pinPad.showFingerprintButton(true);
        } else {
            pinPad.showFingerprintButton(false);
        }

        // set to receive callback notification when SDK is reset
        PrivaTraUtil.getInstance().setResetCallback(this);
    }

    /**
     * The dialog opens only when fingerprint is active in the SDK; showFingerprintDialog checks
     * this again together with device support.
     */
    protected void startFingerprintAuthentication() {
        // if fingerprint is activated, we should show the fingerprint decorator
        if (PrivaTraUtil.getInstance().isPrivatraFingerprintActive()) {
            showFingerprintDialog();
        }
    }

    @Override
    public String getScreenName() {
        return MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.menu_payment_title);
    }

    private enum PinMode {
        NEW,
        VERIFY,
        CHANGE
    }

    /**
     * Request code 101 closes the host with RESULT_OK; 995, the default from openPaymentScreen,
     * takes no action, so this fragment stays shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 995) {

        } else if(requestCode == 101) {

            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish(); //ends the activity that hosts this fragment
        }
    }

    /**
     * Chooses the pad prompt for the current mode; it runs again after each failed attempt so the
     * prompt follows the new retry count.
     */
    private void updatePinPadMode() {

        switch (mode) {
            case NEW:
                pinPad.setupPin();
                break;

            case VERIFY:
                // While the count is below the maximum, a count of exactly 1 shows the last-try
                // warning and any other count shows the wrong-PIN prompt; at the maximum the plain
                // prompt appears. With a maximum of 3: 3 gives current, 2 gives wrong, 1 gives
                // last try.
                int retryCount = PrivaTraUtil.getInstance().getRetryCount();
                if (retryCount < PrivaTraUtil.getInstance().getMaxRetryCount()) {
                    if (retryCount == 1) {
                        pinPad.enterPin(PrivaTraNumberPad.BCNumberPadEnterPinMode.ENTER_PIN_MODE_WRONG_LAST_TRY);
                    } else {
                        pinPad.enterPin(PrivaTraNumberPad.BCNumberPadEnterPinMode.ENTER_PIN_MODE_WRONG);
                    }
                } else {
                    pinPad.enterPin(PrivaTraNumberPad.BCNumberPadEnterPinMode.ENTER_PIN_MODE_CURRENT);
                }


                break;

            case CHANGE:
                // A change starts by asking for the old PIN; unlockWithPin then switches the pad
                // to setup for the new one.
                pinPad.enterPin(PrivaTraNumberPad.BCNumberPadEnterPinMode.ENTER_PIN_MODE_OLD);
                break;
        }

    }

    //region Setup Pin
    private void offerFingerprintActivation(final byte[] pin) {
        // Asks about fingerprint only when it is available; either answer, or no support at all,
        // goes on to setupPin2 with the same PIN.
        if (PrivaTraUtil.getInstance().isPrivatraFingerprintAvailable()) {


            DialogUtils.showPrivaTraDialog(getActivity(), getString(at.calnoren.common.R.string.privatra_onboarding_activate_fingerprint),
                    getString(at.calnoren.common.R.string.privatra_onboarding_activate_fingerprint_msg), getString(at.calnoren.common.R.string.privatra_onboarding_activate_fingerprint_yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setupPin2(pin, true);
                        }
                    }, getString(at.calnoren.common.R.string.privatra_onboarding_activate_fingerprint_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setupPin2(pin, false);
                        }
                    }, false,null);

        } else {
            setupPin2(pin, false);
        }
    }

    /**
     * Registers the new PIN. Any result opens the payment screen whatever its boolean value; an
     * error sends the user back to the setup prompt.
     */
    private void setupPin2(final byte[] pin, boolean activateFingerprint) {
        showLoadingPopup();

        PrivaTraUtil.getInstance().setupPin(pin, activateFingerprint, new BCTokenManager.BCTokenResultCallback() {
            @Override
            public void onResult(Object result) {
                handleResult((Boolean) result);
            }

            private void handleResult(Boolean result) {

                openPaymentScreen();

            }

            @Override
            public void onError(BCTokenException e) {
                // Reset to NEW before redrawing so the pad asks for a new PIN again.
                mode = PinMode.NEW;
                updatePinPadMode();
                dismissActivityDialog();
                showSetupError();
            }
        });
    }

    private void showSetupError() {
        DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.common_error),
                getString(at.calnoren.common.R.string.common_internet_error_msg),
                getString(at.calnoren.common.R.string.common_button_ok),
                null,
                false);
    }

    //endregion

    //region Change Pin
    private void changePin2(final byte[] pin) {
        showLoadingPopup();

        // oldPin comes from the verify step of the same change flow.
        PrivaTraUtil.getInstance().changePin(oldPin, pin, new BCTokenManager.BCTokenResultCallback() {
            @Override
            public void onResult(Object result) {
                handleResult((Boolean) result);
            }

            // Any result, true or false, is treated as success.
            private void handleResult(Boolean result) {
                dismissActivityDialog();
                showPinChanged();
            }

            @Override
            public void onError(BCTokenException e) {
                // Returns to CHANGE so the redrawn pad asks for the old PIN again, although the
                // failure dialog then finishes the host.
                mode = PinMode.CHANGE;
                updatePinPadMode();
                dismissActivityDialog();
                showPinChangeFailed();
            }
        });
    }

    private void showPinChanged() {
        DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.privatra_settings_change_pin),
                "Ihre PIN wurde erfolgreich geändert",
                getString(at.calnoren.common.R.string.common_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the host with RESULT_OK only after the user confirms the dialog.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
    }

    private void showPinChangeFailed() {
        DialogUtils.showTextDialog(getActivity(), "PIN ändern fehlgeschlagen",
                "Bitte versuchen Sie es erneut.",
                getString(at.calnoren.common.R.string.common_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_ERROR tells the caller that the change did not go through.
                        getActivity().setResult(RESULT_ERROR);
                        getActivity().finish();
                    }
                });
    }

    //endregion

    //region Verify Pin
    private void unlockWithPin(final byte[] pin, boolean activateFingerprint) {
        // A true result branches on mode; false or an SDK error shows the wrong-PIN state and
        // redraws the prompt for the updated retry count.
        showLoadingPopup();

        PrivaTraUtil.getInstance().unlockSdkWithPin( pin, activateFingerprint, new BCTokenManager.BCTokenResultCallback() {
            @Override
            public void onResult(Object result) {
                handleResult((Boolean) result);
            }

            private void handleResult(Boolean result) {

                if (result == true) {
                    if (mode == PinMode.CHANGE) {
                        // Keeps the verified old PIN and switches the pad to setup without
                        // changing mode, so the next onSetupPin call goes to changePin2.
                        oldPin = pin;
                        dismissActivityDialog();
                        pinPad.setupPin();
                    } else if(PrivatraPinFragment.this.activateFingerprint){
                        dismissActivityDialog();
                        if (getActivity() instanceof PrivatraPinActivity) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else if (getParentFragment() instanceof HomeTabsFragment) {
                            ((HomeTabsFragment) getParentFragment()).selectFragment(NavDrawerFragmentEnum.PAYMENT);
                        } else if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity)getActivity()).selectFragment(NavDrawerFragmentEnum.PAYMENT);
                        }
                    } else {
                        openPaymentScreen();
                    }

                } else {
                    dismissActivityDialog();
                    pinPad.showWrongPin();
                    updatePinPadMode();
                }
            }

            @Override
            public void onError(BCTokenException e) {
                dismissActivityDialog();
                pinPad.showWrongPin();
                updatePinPadMode();
            }
        });
    }
    //endregion

    //region Payment
    private void openPaymentScreen() {
        dismissActivityDialog();

        Intent payment = new Intent(getActivity(), PrivatraPaymentActivity.class);
        // Uses the onboarding code when one was given, otherwise 995, which onActivityResult
        // ignores.
        startActivityForResult(payment, onboardingResultCode != 0 ? onboardingResultCode : 995 );

    }
    //endregion

    //region BCTokenResetCallback

    @Override
    public void onReset() {
        // SDK reset callback, registered in configure. After OK, the host leaves the screen the
        // same way as the fingerprint-activation path, but a PrivatraPinActivity host finishes
        // with RESULT_ERROR.
        GATracker.trackGAEvent("Blue Code", "bc_pinreset_forced");
        DialogUtils.showPrivaTraDialog(getActivity(), getString(at.calnoren.common.R.string.privatra_enter_pin_reset), getString(at.calnoren.common.R.string.privatra_enter_pin_reset_msg, PrivaTraUtil.getInstance().getMaxRetryCount() + ""),
                getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                        Activity activity = getActivity();
                        if (getActivity() instanceof PrivatraPinActivity) {
                            activity.setResult(RESULT_ERROR);
                            activity.finish();
                        } else if (getParentFragment() instanceof HomeTabsFragment) {
                            ((HomeTabsFragment) getParentFragment()).selectFragment(NavDrawerFragmentEnum.PAYMENT);
                        } else if (activity instanceof HomeActivity) {
                            ((HomeActivity)activity).selectFragment(NavDrawerFragmentEnum.PAYMENT);
                        }

                    }
                }, null, null, false,null);
    }

    @Override
    public void onResetInvalidKeystore() {

    }

    //endregion

    //region Errors

    @Override
    public void onError(BCTokenException e) {

    }

    //endregion

    //region Fingerprint

    public void showFingerprintDialog() {
        // Keeps repeated calls from stacking a second dialog over a visible one.
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) return;

        if (PrivaTraUtil.getInstance().isPrivatraFingerprintActive() && FingerprintUtil.isFingerprintAuthAvailable(getContext())) {
            // The dialog and icon code rely on API 23 calls, so older devices show nothing here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.PrivaTraDialogStyle);
            builder.setView(R.layout.dialog_passcode_fingerprint);
            builder.setTitle(mContext.getString(at.calnoren.common.R.string.passcode_use_fingerprint));
            // The use-PIN button and a cancel both stop the SDK's fingerprint scan so the user can
            // type the PIN instead.
            builder.setCancelable(true).setNegativeButton(at.calnoren.common.R.string.passcode_use_pin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        resetFingerprintIcon();
                    }
                    PrivaTraUtil.getInstance().stopUnlockWithFingerprint();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PrivaTraUtil.getInstance().stopUnlockWithFingerprint();
                }
            });
            fingerprintDialog = builder.create();
            fingerprintDialog.show();

            // These lookups work only after show(), when the dialog content exists; the views feed
            // resetFingerprintIcon and updateFingerprintStatus.
            fingerprintIcon = (ImageView) fingerprintDialog.findViewById(R.id.fingerprint_icon);
            fingerprintStatus = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_status);

            resetFingerprintIcon();

            final PrivatraPinFragment fragment = this;
            // The fingerprint unlock is started on the shared thread pool, off the main thread;
            // its outcome comes back through this fragment's fingerprint callback methods.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    PrivaTraUtil.getInstance().unlockSdkWithFingerprint(fragment);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void resetFingerprintIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintIcon.setBackground(mContext.getDrawable(R.drawable.circle_filled_fingerprint_default));
            fingerprintIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_fingerprint_default));
            fingerprintStatus.setTextColor(mContext.getColor(R.color.fingerprint_default));
            fingerprintStatus.setText(mContext.getString(at.calnoren.common.R.string.passcode_fingerprint_touch));
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it schedules the icon reset
     * and the dialog dismissal.
     */
    private Handler handler = new Handler();

    /**
     * Restores the default icon and prompt two seconds after a failed match.
     */
    private Runnable restoreFingerprintRunnable = new Runnable() {
        @Override
        public void run() {
            resetFingerprintIcon();
        }
    };

    /**
     * Final step of a fingerprint unlock: closes the dialog and opens the payment screen.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            fingerprintDialog.dismiss();
            openPaymentScreen();
        }
    };

    /**
     * On success the look turns green, the buttons are disabled and the dialog cannot be
     * cancelled, so the pending dismissal cannot be cut short. On failure the fail look shows, and
     * any earlier restore is removed before a new one is posted, which restarts the two-second
     * timer.
     */
    private void updateFingerprintStatus(boolean successful, String message) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        fingerprintStatus.setText(message);

        if (successful) {
            fingerprintIcon.setBackground(mContext.getDrawable(R.drawable.circle_filled_fingerprint_success));
            fingerprintIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_fingerprint_success));
            fingerprintStatus.setTextColor(mContext.getColor(R.color.fingerprint_success));

            if (fingerprintDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                fingerprintDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            if (fingerprintDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                fingerprintDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);

            fingerprintDialog.setCancelable(false);
        } else {
            fingerprintIcon.setBackground(mContext.getDrawable(R.drawable.circle_filled_fingerprint_fail_privatra));
            fingerprintIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_fingerprint_fail));
            fingerprintStatus.setTextColor(mContext.getColor(at.privatra.sdk.core.R.color.blue_code_blue));

            handler.removeCallbacks(restoreFingerprintRunnable);
            handler.postDelayed(restoreFingerprintRunnable, 2000L);
        }
    }

    /**
     * Time of the last successful match; onUnlockResult uses it to hold the success state for at
     * least resultDelayMs.
     */
    private long lastAuthTime = 0L;

    @Override
    public void onAuthenticationSucceeded() {
        lastAuthTime = new Date().getTime();

        updateFingerprintStatus(true, mContext.getString(at.calnoren.common.R.string.passcode_fingerprint_recognized));
    }

    @Override
    public void onAuthenticationError(BCTokenFingerprintException e) {
        updateFingerprintStatus(false, e.getLocalizedMessage());
    }

    @Override
    public void onAuthenticationFailed(BCTokenFingerprintException e) {
        String error = e.getLocalizedMessage();

        // Falls back to a generic not-recognized message when the exception has none.
        if (error == null)
            error = mContext.getString(at.calnoren.common.R.string.passcode_fingerprint_not_recognized);

        updateFingerprintStatus(false, error);
    }

    @Override
    public void onUnlockResult(Boolean result) {
        // Example: if the unlock result arrives 200 ms after the match, dismissal is posted 500 ms
        // later; after 700 ms or more it is posted at once. The pending restore is removed first
        // so it cannot overwrite the success look.
        if (result) {
            handler.removeCallbacks(restoreFingerprintRunnable);

            long currentTime = new Date().getTime();
            long diff = currentTime - lastAuthTime;

            if (diff < resultDelayMs)
                handler.postDelayed(dismissRunnable, resultDelayMs - diff);
            else
                handler.post(dismissRunnable);

        } else {
            DialogUtils.showToast(getActivity(), mContext.getString(at.calnoren.common.R.string.common_unknown_error_msg));
        }
    }

    @Override
    public void onUnlockError(BCTokenException e) {
        // Shows the failure in the dialog and also redraws the PIN pad with the prompt for the new
        // retry count.
        updateFingerprintStatus(false, e.getLocalizedMessage());
        pinPad.showWrongPin();
        updatePinPadMode();
    }

    //endregion

}
