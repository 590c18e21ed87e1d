package at.calnoren.gui.widget.PasscodeAuth;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;
import at.calnoren.gui.activity.MainActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Custom class for showing and interacting with a Fingerprint Dialog window.
 *
 * Lets the user authenticate via FingerPrint or a PIN.
 *
 * The user can also decide to switch between authentication methods (only ANY_ENTER dialog)
 */
public class PasscodeAuthDialog {

    private PasscodeAuthDialogCallback callback;
    private PasscodeAuthDialogType dialogType;

    /**
     * This field is shared by the fingerprint and PIN handlers and holds whichever dialog was
     * built last. Every switch between methods reassigns it.
     */
    private AlertDialog alertDialog;

    private Context context;

    /**
     * Constructs and shows a PasscodeAuthDialog.
     * @param context App Context
     * @param callback Callback the authentication result is passed through
     * @param dialogType The type this dialog should have {@link PasscodeAuthDialogType}
     */
    public PasscodeAuthDialog(Context context, PasscodeAuthDialogCallback callback, PasscodeAuthDialogType dialogType) {
        this.context = context;
        this.callback = callback;
        this.dialogType = dialogType;

        // Construction shows a dialog immediately. The handler objects are not stored, but stay
        // reachable through their dialog listeners.
        if (this.dialogType.isFingerprintInput()) {
            startAuthentication();
        } else {
            showPinDialog();
        }
    }

    /**
     * @return the type of this dialog
     */
    public PasscodeAuthDialogType getType() {
        return dialogType;
    }

    /**
     * Method displays a PIN Dialog.
     * The InputMethodManager is invoked by the constructor of {@link PinAuthHandler}
     */
    private void showPinDialog() {
        new PinAuthHandler();
    }

    /**
     * Method starts authentication process
     *
     * If the requirements are met (API 23 for Fingerprint, permission granted, hardware available, fingerprints enrolled)
     * the Fingerprint Dialog is shown, otherwise a PIN Dialog is shown.
     */
    private void startAuthentication() {
        // Any unmet requirement falls back to the PIN dialog, also for FINGERPRINT_ACTIVATE and
        // ANY_ENTER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerPrintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (fingerPrintManager.isHardwareDetected()) {
                    if (fingerPrintManager.hasEnrolledFingerprints()) {
                     new FingerprintAuthHandler();
                    } else {
                        showPinDialog();
                    }
                } else {
                    showPinDialog();
                }
            } else {
                showPinDialog();
            }
        } else {
            showPinDialog();
        }
    }

    /**
     * Class to handle the FingerPrint dialog view and user interaction.
     *
     * Inherits from FingerprintManager.AuthenticationCallback which is tied to the Fingerprint API provided by Google.
     */
    @TargetApi(23)
    class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

        private ImageView icon;         //FingerPrint dialog icon element
        private TextView statusText;    //FingerPrint dialog status text element

        /**
         * The handler is bound to the looper of the thread that constructs this object, so the
         * reset and success runnables run there.
         */
        private Handler handler = new Handler();
        private Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                showIdleState();
            }
        };

        /**
         * Triggers opening of the Fingerprint Dialog
         */
        public FingerprintAuthHandler() {
            showFingerprintDialog();
        }

        /**
         * Displays the Fingerprint Dialog and sets up Event listeners
         *
         * This should not get executed unless:
         *      device has at least API 23
         *      user has a fingerprint scanner
         *      user has given permission to access the fingerprint scanner
         */
        @TargetApi(23)
        private void showFingerprintDialog() {

            // There is one signal per fingerprint dialog, and both buttons cancel it so the sensor
            // stops listening when the dialog is left. Cancelling makes onAuthenticationError
            // report code 5, which is kept out of the error display.
            final CancellationSignal cancellationSignal = new CancellationSignal();

            FingerprintManager fingerPrintManager =
                    (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {

                //listen to fingerprint events
                fingerPrintManager.authenticate(null, cancellationSignal, 0, this, null);

                //create alert dialog with the fingerprint dialog layout
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                builder.setView(R.layout.dialog_passcode_fingerprint);
                builder.setTitle(context.getString(at.calnoren.common.R.string.passcode_use_fingerprint));
                builder.setCancelable(false);

                //if desired by Dialog Type, show PIN and FingerPrint button
                if (dialogType.isChangeToPinPossible()) {
                    builder.setPositiveButton(context.getString(at.calnoren.common.R.string.passcode_use_pin), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // Dismiss before showPinDialog, because the PIN handler overwrites the
                            // shared alertDialog field and this dialog could no longer be reached
                            // through it.
                            alertDialog.dismiss();
                            cancellationSignal.cancel();
                            showPinDialog();
                        }
                    });
                }

                //always show Cancel Button (which also cancels the fingerprint process)
                builder.setNegativeButton(at.calnoren.common.R.string.common_button_cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        showIdleState();
                        cancellationSignal.cancel();
                        callback.onDialogCancel();
                    }
                });

                // create() and show() must come before the findViewById calls below, because the
                // content is installed on show. icon and statusText stay null until then, and
                // every state method uses them.
                alertDialog = builder.create();
                alertDialog.show();

                //save dialog elements for later changes
                icon = ((ImageView)alertDialog.findViewById(R.id.fingerprint_icon));
                statusText = ((TextView)alertDialog.findViewById(R.id.fingerprint_status));

                showIdleState();
            }
        }

        /**
         * Shows a success or failure Image and text.
         *
         * Colors all elements according to the colors we use.
         * Disables all buttons (after success) and defines the status of the dialog.
         *
         * @param success define success
         * @param message display this message
         */
        private void showResult(boolean success, String message) {
            statusText.setText(message);
            if (success) {
                //set the correct backgrounds and colors for the success state
                icon.setBackground(context.getDrawable(R.drawable.circle_filled_fingerprint_success));
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_fingerprint_success));
                statusText.setTextColor(context.getColor(R.color.fingerprint_success));

                //disable both buttons
                if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    // The positive button exists only when isChangeToPinPossible(). Disabling both
                    // buttons keeps a tap from cancelling or switching during the 700 ms success
                    // display.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
                if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)  {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                }

                //full success disables all callbacks (for resetting to default state)
                handler.removeCallbacks(resetRunnable);

                //shortly display the success, then dismiss and notify the activity
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // alertDialog is read when this runs 700 ms later, not when it is posted.
                        alertDialog.dismiss();
                        callback.onDialogSuccess();
                    }
                }, 700);
            } else {
                //set the correct backgrounds and colors for the failure state
                icon.setBackground(context.getDrawable(R.drawable.circle_filled_fingerprint_fail));
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_fingerprint_fail));
                statusText.setTextColor(context.getColor(R.color.fingerprint_fail));

                //after failure -> show failed icon and reset the dialog in 2000ms
                handler.removeCallbacks(resetRunnable);
                // Removing the pending reset first restarts the timer instead of stacking resets.
                // Failures at 0 ms and 1500 ms give a single reset at 3500 ms.
                handler.postDelayed(resetRunnable, 2000);
            }
        }

        /**
         * resets all dialog elements to their default layout
         *
         * triggered on showing the dialog, on cancel, after failed scans and on cancellation errors
         */
        private void showIdleState() {
            //set default backgrounds and colors for all Elements
            icon.setBackground(context.getDrawable(R.drawable.circle_filled_fingerprint_default));
            icon.setImageDrawable(context.getDrawable(R.drawable.ic_fingerprint_default));
            statusText.setTextColor(context.getColor(R.color.fingerprint_default));
            statusText.setText(context.getString(at.calnoren.common.R.string.passcode_fingerprint_touch));
        }


        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // 5 matches FingerprintManager.FINGERPRINT_ERROR_CANCELED, reported after
            // cancellationSignal.cancel(). Other errors get the failure style and reset after 2 s
            // like a failed scan.
            if (errMsgId == 5) {
                //5 = operation canceled: pass, but dont show any error in dialog
                showIdleState();

            } else {
                //show all other types of errors
                showResult(false, errString.toString());
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            // Help hints reuse the failure style and the 2 s reset to idle.
            showResult(false, helpString.toString());
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            showResult(true, context.getString(at.calnoren.common.R.string.passcode_fingerprint_recognized));
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            showResult(false, context.getString(at.calnoren.common.R.string.passcode_fingerprint_not_recognized));
        }
    }

    /**
     * Class to handle the PIN Dialog / Interaction
     */
    class PinAuthHandler {

        private EditText dummyInput = null;     //Input element for updates on the pin pad
        private ArrayList<View> circles;        //list of the four view elements
        private TextView errorView;             //element to show on wrong input
        private String firstEntry;              //in PIN change mode: stores the first pin

        private TextView titleView;             //PIN Dialog text element

        /** Callback for any changes to the PIN Pad -> triggered after the text changed
         *
         * updates the view and pin on text changes
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for the clear in clearInput, which is how the circles get reset
                // after each submit.
                updateCircles();
            }
        };

        /**
         * PIN_CHANGE steps are 0 to verify the old PIN, 1 to enter the new PIN and 2 to repeat it.
         * Other types stay at 0, which onWrongInput relies on to count failures.
         */
        private int changeStep = 0; //only to be used in PIN_CHANGE type to identify the steps

        /**
         * Constructor of the Handler, creates dialog and sets up view and input element
         */
        public PinAuthHandler() {
            if (dialogType == PasscodeAuthDialogType.PIN_ACTIVATE) {
                // This changes the outer dialogType, so getType() reports PIN_CHANGE from here on.
                // Starting at step 1 skips checking an old PIN and goes straight to entering the
                // new one twice.
                dialogType = PasscodeAuthDialogType.PIN_CHANGE;
                changeStep = 1; //ask for new PIN right away
            }
            buildPinDialog();
        }

        /**
         * Builds and shows the PIN Dialog Layout
         */
        private void buildPinDialog() {

            //Alert dialog which gets populated with PIN Dialog Layout
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            LayoutInflater pinFlater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewInflated = pinFlater.inflate(R.layout.dialog_passcode_pin, null);
            builder.setView(viewInflated);

            builder.setTitle(context.getString(at.calnoren.common.R.string.passcode_use_pin));

            //always show Cancel Button and link to activity callback
            builder.setCancelable(false)
                    .setNegativeButton(at.calnoren.common.R.string.common_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            callback.onDialogCancel();
                        }
                    });

            //if desired by Dialog Type, show Fingerprint Button
            if (dialogType.isChangeToFingerprintPossible()) {
                builder.setPositiveButton(context.getString(at.calnoren.common.R.string.passcode_use_fingerprint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismiss first, because startAuthentication builds a new dialog into the
                        // shared alertDialog field.
                        alertDialog.dismiss();
                        startAuthentication();
                    }
                });
            }

            alertDialog = builder.create();
            // This is set before show() so the keyboard opens when the dialog window first gains
            // focus.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();

            //Input element to handle input events for the pin pad
            dummyInput = (EditText)alertDialog.findViewById(R.id.activity_passcode_dummy_edit);

            dummyInput.setFocusableInTouchMode(true);
            dummyInput.requestFocus();
            dummyInput.addTextChangedListener(textWatcher);

            //ensures that the keyboard is visible
            showKeyboard();

            // The list order is the digit order: circle i is filled while more than i characters
            // have been entered.
            circles = new ArrayList<>();
            circles.add(viewInflated.findViewById(R.id.activity_passcode_circle_1));
            circles.add(viewInflated.findViewById(R.id.activity_passcode_circle_2));
            circles.add(viewInflated.findViewById(R.id.activity_passcode_circle_3));
            circles.add(viewInflated.findViewById(R.id.activity_passcode_circle_4));
            updateCircles();

            //touch listener to ensure the keyboard gets visible on touching the PIN representation element
            viewInflated.findViewById(R.id.activity_passcode_circle_layout).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so normal touch handling
                    // continues.
                    showKeyboard();
                    return false;
                }
            });

            //save error and title view to later change texts associated with them
            errorView = (TextView) viewInflated.findViewById(R.id.activity_passcode_error);
            titleView = (TextView) viewInflated.findViewById(R.id.activity_passcode_title);
        }

        /**
         * ensures that the keyboard gets shown
         */
        private void showKeyboard() {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dummyInput, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * Updates the four circles displayed on the dialog to represent the entered pin
         * Triggers onSubmit once all four entries have been entered.
         */
        private void updateCircles() {

            //get PIN length (=number of correct circles)
            int currentPasscodeLength = dummyInput.getText().toString().length();

            //set the state of all circles (filled on i < length else empty)
            for (int i = 0; i < circles.size(); i++) {
                setCircleState(circles.get(i), i < currentPasscodeLength);
            }

            //run code to handle entered PIN and reset circles after 100 ms
            if (currentPasscodeLength == circles.size()) {
                (dummyInput).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSubmit();
                    }
                }, 100);
            }
        }

        /**
         * Function to define the pin state circles. Not very flexible, as it hardcodes the images.
         * @param circle the circle to style
         * @param isFilled if set to true it gets represented as an filled circle
         */
        private void setCircleState(View circle, boolean isFilled) {

            int drawable = isFilled ? R.drawable.circle_filled : R.drawable.circle_empty;
            try {
                // A failure to style one circle is logged and does not stop the loop over the
                // others.
                circle.setBackgroundResource(drawable);
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
            }
        }


        /**
         * acts on a complete pin
         *
         * the input gets cleared afterwards
         *
         * in case of PIN_ENTER: authenticate and notify callback
         * in case of PIN_CHANGE:
         *      step 0: verify old PIN -> enter new PIN twice
         * in case of PIN_DEACTIVATE: authenticate and notify callback, reset app settings
         */
        private void onSubmit() {
            errorView.setText("");
            String code = dummyInput.getText().toString();

            switch (dialogType) {
                case ANY_ENTER:
                case FINGERPRINT_ACTIVATE:
                case PIN_ENTER:
                    //if entered and verified correctly -> notify callback (and hide dialog)
                    if (verifyPasscode(code)) {
                        alertDialog.dismiss();
                        callback.onDialogSuccess();
                    } else {
                        onWrongInput();
                    }
                    break;
                case PIN_CHANGE:
                    //step 0: verify old PIN
                    if (changeStep == 0) {
                        if (verifyPasscode(code)) {
                            changeStep++;
                            updateTitle();
                        } else {
                            onWrongInput();
                        }
                        //step 1: save new pin, wait for retry
                    } else if (changeStep == 1) {
                        firstEntry = code;
                        changeStep++;
                        updateTitle();
                        //step 2: wait for confirmation (code equals first Entry)
                    } else if (changeStep == 2) {
                        // firstEntry is set here because step 2 is only reached through step 1,
                        // which assigns it.
                        if (firstEntry.equals(code)) {
                            BundleSettings.setPasscode(code);
                            // Verifying the PIN just saved also resets the failed attempt counter
                            // through verifyPasscode.
                            if (verifyPasscode(code))
                            {
                                alertDialog.dismiss();
                                callback.onDialogSuccess();
                            } else {
                                onWrongInput();
                            }
                            // Returning skips the trailing clearInput. On success the dialog is
                            // gone, and on failure onWrongInput has already cleared the input.
                            return;
                        } else {
                            // On a mismatch the dialog drops back to step 1, so both new entries
                            // are asked for again. The next step-1 submit overwrites firstEntry.
                            changeStep--;
                            updateTitle();
                            onWrongInput();
                        }
                    }
                    break;
                case PIN_DEACTIVATE:
                    //if entered and verified correctly: delete all pin data & notify callback
                    if (verifyPasscode(code)) {
                        // All three settings are cleared before the callback runs, so the receiver
                        // sees the PIN removed.
                        BundleSettings.setPasscode("");
                        BundleSettings.setPasscodeDeleteData(false);
                        BundleSettings.setFingerprintEnabled(false);

                        alertDialog.dismiss();
                        callback.onDialogSuccess();
                    } else {
                        onWrongInput();
                    }
                    break;
            }

            clearInput();
        }

        /**
         * verify a pin
         * @param code the pin to verify
         * @return validation result
         */
        private boolean verifyPasscode(String code) {
            if (BundleSettings.validatePasscode(code)) {
                // A success resets the counter, so the limit in onWrongInput counts only
                // consecutive failures.
                BundleSettings.resetFailedPasscodeAttempts();
                return true;
            }
            return false;
        }

        /**
         * sets the dialog title to the correct text
         * based on the dialogtype and changeStep
         */
        private void updateTitle() {

            if (dialogType == PasscodeAuthDialogType.PIN_ENTER) {
                titleView.setText(at.calnoren.common.R.string.passcode_enter_code);
            } else {
                // Step 1 asks for the new PIN and step 0 for the old one. Any other step (2) asks
                // to repeat it.
                if (dialogType == PasscodeAuthDialogType.PIN_CHANGE && changeStep == 1) {
                    titleView.setText(at.calnoren.common.R.string.passcode_enter_new_code);
                }
                else if (changeStep == 0) {
                    titleView.setText(at.calnoren.common.R.string.passcode_enter_old_code);
                }
                else
                    titleView.setText(at.calnoren.common.R.string.passcode_enter_code_again);
            }
        }

        /**
         * acts on a wrong input (not the correct pin or unequal entered pins)
         * in changeStep
         *      0: pin not correct -> increase failed pins (security function), display error, wait for new input
         *      1-2: error code only -> display error, wait for new input
         */
        private void onWrongInput() {
            String errorMsg = "";

            // Only failures at step 0 count toward the attempt limit. PIN_ENTER, ANY_ENTER and
            // PIN_DEACTIVATE never leave step 0, so every wrong PIN there is counted. A PIN_CHANGE
            // mismatch arrives here with changeStep already set back to 1 and only shows the
            // unequal message.
            if (changeStep == 0) {
                BundleSettings.increaseFailedPasscodeAttempts();
                int failedPasscodeAttempts = BundleSettings.getFailedPasscodeAttempts();

                // A count of 1 gets the singular message and 2 or more the plural one with the
                // count. At 10 or more with delete-data enabled, the app data is reset instead and
                // no error text is shown.
                if (failedPasscodeAttempts == 1)
                    errorMsg = String.format(context.getString(at.calnoren.common.R.string.passcode_wrong_input), String.valueOf(1));
                else if (failedPasscodeAttempts > 9 && BundleSettings.getPasscodeDeleteData()) {

                    //Attention! This deletes all the App Data on 10 wrong PIN entries
                    MobilePocketApplication.resetAppData(true, false);

                    DialogUtils.showTextDialog(context,
                            context.getString(at.calnoren.common.R.string.common_attention),
                            context.getString(at.calnoren.common.R.string.passcode_code_wrong_data_deleted),
                            context.getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(context, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                }
                            },
                            false
                            );
                    // This skips clearInput and the error text, but onSubmit still clears the
                    // input after this returns.
                    return;
                } else {
                    errorMsg = String.format(context.getString(at.calnoren.common.R.string.passcode_wrong_inputs), String.valueOf(failedPasscodeAttempts));
                }
            } else {
                errorMsg = context.getString(at.calnoren.common.R.string.passcode_codes_unequal);
            }

            clearInput();
            errorView.setText(errorMsg);
        }

        /**
         * clears the pin code from the input element
         * also removes the pin get output from the circles
         */
        private void clearInput() {
            // setText fires the TextWatcher, so updateCircles runs with length 0 and empties every
            // circle.
            dummyInput.setText("");
        }
    }
}
