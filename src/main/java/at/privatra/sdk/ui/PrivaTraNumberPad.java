/*
 * Number pad view for setting up and entering a PIN. Its nested types define the callback, the
 * allowed PIN lengths and the entry modes that callers pass to the inherited methods.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

/**
 * This class is the public face of the number pad. Every override here passes straight through to
 * PrivaTraNumberPadImpl.
 */
public class PrivaTraNumberPad extends PrivaTraNumberPadImpl {
    public PrivaTraNumberPad(Context context) {
        super(context);
    }

    public PrivaTraNumberPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivaTraNumberPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumberPadCallback(BCNumberPadCallback numberPadCallback) {
        super.setNumberPadCallback(numberPadCallback);
    }

    @Override
    public void setNumberOfCodePoints(BCNumberPadPinLength pinLength) {
        super.setNumberOfCodePoints(pinLength);
    }

    @Override
    public void showFingerprintButton(boolean show) {
        super.showFingerprintButton(show);
    }

    @Override
    public void setupPin() {
        super.setupPin();
    }

    @Override
    public void enterPin(BCNumberPadEnterPinMode mode) {
        super.enterPin(mode);
    }

    @Override
    public void showWrongPin() {
        super.showWrongPin();
    }

    public interface BCNumberPadCallback {
        /**
         * The PIN is handed over as a byte array rather than a String.
         */
        void onSetupPin(byte[] PIN);

        void onEnteredPin(byte[] PIN);

        void onFingerprintClicked();

        void onShowTermsClicked();
    }

    public enum BCNumberPadPinLength {
        /**
         * Each constant stores its digit count, read through getValue; DIGITS_6 gives 6.
         */
        DIGITS_4(4), DIGITS_6(6);

        private int digits;

        BCNumberPadPinLength(int value) {
            this.digits = value;
        }

        public final int getValue() {
            return digits;
        }
    }

    public enum BCNumberPadEnterPinMode {
        /**
         * Passed to enterPin to choose the mode the pad enters the PIN in.
         */
        ENTER_PIN_MODE_OLD, ENTER_PIN_MODE_CURRENT, ENTER_PIN_MODE_WRONG, ENTER_PIN_MODE_WRONG_LAST_TRY, ENTER_PIN_MODE_BARCODE_EXPIRED
    }

}
