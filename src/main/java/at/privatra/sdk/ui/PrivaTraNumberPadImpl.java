/*
 * A PIN number pad view that walks the user through either setting a new PIN (entered once, then
 * entered again to confirm) or entering an existing one, and hands the finished digits to the
 * registered callback. Each digit tap adds a bubble and appends the digit to pinBytesList. Once
 * the list reaches the selected pin length, onPinEntered acts according to the state field, which
 * setupPin and enterPin set. updateLabels then redraws the title and terms text for the current
 * state and enterPinMode. A one-time layout pass shrinks the keypad buttons when the container is
 * too small.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.os.Handler;
import androidx.core.widget.TextViewCompat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.privatra.sdk.core.BCDisplayUtil;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Holds the state of the PIN flow and the digits typed so far. The setup and enter flows are
 * started by setupPin and enterPin. Until one of them has run, state is null, and completing a PIN
 * would make the switch in onPinEntered throw a NullPointerException.
 */
class PrivaTraNumberPadImpl extends RelativeLayout {

    /**
     * Created in setupViews with the no-argument Handler constructor, so it posts to the looper of
     * the thread that built the view; used to restore the title after a mismatch message.
     */
    protected Handler mUiHandler;

    protected enum BCNumberPadState {
        SETUP,
        CONFIRM,
        VERIFY,
    }

    private Context context;
    /**
     * One single-byte array per typed digit, in tap order; its size is compared against pinLength
     * and drives the visibility of the delete button.
     */
    private LinkedList<byte[]> pinBytesList;
    /**
     * The first entry of a new PIN, kept while in CONFIRM; it is set to null again after a match
     * or a mismatch.
     */
    private byte[] confirmedPinBytes;

    private TextView title;
    private TextView titleDescription;
    private TextView termsText;
    private TextView digitsButton;
    private BCNumberPadBubblesView bubblesView;
    private RelativeLayout keyboardBubbleContainer;
    private RelativeLayout digitSwitchContainer;

    private BCNumberPadButton deleteButton;
    private BCNumberPadButton fingerprintButton;

    private PrivaTraNumberPad.BCNumberPadEnterPinMode enterPinMode;
    private BCNumberPadState state;
    private PrivaTraNumberPad.BCNumberPadCallback callback;
    private PrivaTraNumberPad.BCNumberPadPinLength pinLength;

    public PrivaTraNumberPadImpl(Context context) {
        this(context, null);
    }

    public PrivaTraNumberPadImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivaTraNumberPadImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setupViews();
    }

    /**
     * Inflates the layout, looks up the views and wires up the button listeners.
     */
    private void setupViews() {
        // The handler and the list are created before any listener is wired, because the listeners
        // and updateDeleteVisibility use them right away.
        mUiHandler = new Handler();
        this.pinBytesList = new LinkedList<>();
        inflate(context, R.layout.privatra_sdk_ui_view_numberpad, this);
        this.bubblesView = findViewById(R.id.view_numberpad_pin_code_bubbles);
        this.title = findViewById(R.id.view_numberpad_title);
        this.titleDescription = findViewById(R.id.view_numberpad_title_description);
        this.termsText = findViewById(R.id.view_numberpad_terms_text);
        this.keyboardBubbleContainer = findViewById(R.id.view_keyboard_bubble_container);
        this.digitsButton = findViewById(R.id.view_numberpad_pin_code_button_digits);
        this.digitSwitchContainer = findViewById(R.id.view_digit_switch_container);

        this.digitsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch label names the length the user can change to, not the current one.
                // If it reads the 4-digit text, the pad switches to 4 digits and the label turns
                // to the 6-digit text, and the other way round.
                if (digitsButton.getText().equals(context.getString(R.string.privatra_sdk_ui_numberpad_digits_4))) {
                    setNumberOfCodePoints(PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4);
                    digitsButton.setText(context.getString(R.string.privatra_sdk_ui_numberpad_digits_6));
                } else {
                    setNumberOfCodePoints(PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_6);
                    digitsButton.setText(context.getString(R.string.privatra_sdk_ui_numberpad_digits_4));
                }
                // Changing the length throws away any digits already typed, so the bubbles never
                // show more entries than the new length allows.
                resetPin();
            }
        });

        this.deleteButton = findViewById(R.id.view_numberpad_pin_code_button_delete);
        this.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeLast on an empty LinkedList throws NoSuchElementException. The click
                // depends on updateDeleteVisibility hiding the button whenever the list is empty.
                bubblesView.removeBubble();
                pinBytesList.removeLast();
                updateDeleteVisibility();
            }
        });

        this.fingerprintButton = findViewById(R.id.view_numberpad_pin_code_button_fingerprint);
        this.fingerprintButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFingerprintClicked();
                }
            }
        });

        // Each enum constant binds one layout button to the digit string it shows and records.
        for (final BCNumberPadButtonType buttonType : BCNumberPadButtonType.values()) {
            BCButton button = (BCButton) findViewById(buttonType.getId());
            button.setText(buttonType.getValue());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonType.getValue() != null) {
                        // The digit is recorded and checked for completion only when addBubble
                        // returns true, which keeps the list in step with the bubbles shown.
                        if (bubblesView.addBubble()) {
                            // getBytes on a one-character digit string gives a single byte, the
                            // digit's character code (for example "1" gives 49). toPinBytes later
                            // reads only index 0.
                            pinBytesList.add(buttonType.getValue().getBytes());
                            onPinEntered();
                        }
                    }
                    updateDeleteVisibility();
                }
            });
        }

        // Default length before any switch; the switch label and bubble count are not changed
        // here.
        this.pinLength = PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4;

        updateDeleteVisibility();

        keyboardBubbleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the sizing below runs only on the first
                // layout pass.
                keyboardBubbleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // calculate button size
                int availableHeight = keyboardBubbleContainer.getHeight() - digitSwitchContainer.getHeight() - BCDisplayUtil.DPI2PX(getContext(), 40);
                // The height left for four button rows is shared out after subtracting, per row,
                // 4dp plus two button margins. Example: with 440 px available, 4dp = 8 px and a 10
                // px margin, (440 - 4 * 28) / 4 = 82 px per button.
                int buttonHeight = (availableHeight - 4 * (BCDisplayUtil.DPI2PX(getContext(), 4) + 2 * getResources().getDimensionPixelSize(R.dimen.privatra_sdk_ui_pin_pad_button_margin))) / 4;
                int defaultButtonSize = getResources().getDimensionPixelSize(R.dimen.privatra_sdk_ui_pin_pad_bubble_radius);
                int textSize = (int) getResources().getDimension(R.dimen.privatra_sdk_ui_numberpad_button_text_size);
                // never grow beyond the default size, shrink the text along with smaller buttons
                if (buttonHeight > defaultButtonSize) {
                    buttonHeight = defaultButtonSize;
                } else {
                    // Integer percentage scaling. With buttonHeight 82 and a default of 100, the
                    // ratio is 82, so a 40 px text becomes 40 * 82 / 100 = 32 px.
                    textSize = textSize * (buttonHeight * 100 / defaultButtonSize) / 100;
                }

                // apply button size and text size, if buttons were changed
                if (defaultButtonSize != buttonHeight) {
                    ViewGroup.LayoutParams layoutParams = fingerprintButton.getLayoutParams();
                    layoutParams.width = buttonHeight;
                    layoutParams.height = buttonHeight;
                    fingerprintButton.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams deleteLayoutParams = deleteButton.getLayoutParams();
                    deleteLayoutParams.width = buttonHeight;
                    deleteLayoutParams.height = buttonHeight;
                    deleteButton.setLayoutParams(deleteLayoutParams);
                    for (BCNumberPadButtonType buttonType : BCNumberPadButtonType.values()) {
                        BCButton button = findViewById(buttonType.getId());
                        ViewGroup.LayoutParams params = button.getLayoutParams();
                        params.width = buttonHeight;
                        params.height = buttonHeight;
                        button.setLayoutParams(params);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
            }
        });
    }

    private void updateDigitsLabel(PrivaTraNumberPad.BCNumberPadPinLength length) {
        if (length == PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_4) {
            // The label shows the opposite length, matching the toggle logic in the digits click
            // listener.
            digitsButton.setText(context.getString(R.string.privatra_sdk_ui_numberpad_digits_6));
        } else if (length == PrivaTraNumberPad.BCNumberPadPinLength.DIGITS_6) {
            digitsButton.setText(context.getString(R.string.privatra_sdk_ui_numberpad_digits_4));
        }
    }

    /** Sets the pin length and updates the bubbles and the digits switch label. */
    protected void setNumberOfCodePoints(PrivaTraNumberPad.BCNumberPadPinLength numberOfCodePoints) {
        // The bubble count and the completion check in onPinEntered both follow this value. Digits
        // already in the list are not cleared here.
        this.pinLength = numberOfCodePoints;
        this.bubblesView.setNumberOfCodePoints(numberOfCodePoints.getValue());
        this.updateDigitsLabel(numberOfCodePoints);
        this.updateDeleteVisibility();
    }

    protected void setNumberPadCallback(PrivaTraNumberPad.BCNumberPadCallback numberPadCallback) {
        this.callback = numberPadCallback;
    }

    /**
     * Make the fingerprint button visible or invisible.
     *
     * @param isVisible Whether fingerprint button should be visible or not.
     */
    protected void showFingerprintButton(boolean isVisible) {
        // Outside VERIFY, including before any flow has started when state is null, the button is
        // forced invisible whatever isVisible says.
        if (this.state == BCNumberPadState.VERIFY) {
            this.fingerprintButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            this.fingerprintButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void setupPin() {
        // Clearing happens before the state change, so updateLabels and the switch visibility
        // below see an empty pad in SETUP.
        this.resetPin();
        this.state = BCNumberPadState.SETUP;
        updateLabels();
        updateDigitSwitchVisibility();
        this.fingerprintButton.setVisibility(View.INVISIBLE);
    }

    protected void enterPin(PrivaTraNumberPad.BCNumberPadEnterPinMode enterPinMode) {
        // enterPinMode must be set before updateLabels, because its VERIFY branch switches on it
        // and a null mode would throw.
        this.enterPinMode = enterPinMode;
        this.resetPin();
        this.state = BCNumberPadState.VERIFY;
        this.termsText.setVisibility(VISIBLE);
        updateLabels();
        digitSwitchContainer.setVisibility(View.INVISIBLE);
        // GONE becomes INVISIBLE so the button takes up its layout space again; any other
        // visibility is left as it is.
        if (fingerprintButton.getVisibility() == View.GONE) {
            this.fingerprintButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void showWrongPin() {
        // Has no effect outside VERIFY. There the view shakes, the digits are cleared and the
        // title switches to the wrong-PIN text through the WRONG mode.
        if (this.state == BCNumberPadState.VERIFY) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.privatra_sdk_ui_anim_shake));
            this.resetPin();
            enterPinMode = PrivaTraNumberPad.BCNumberPadEnterPinMode.ENTER_PIN_MODE_WRONG;
            updateLabels();
        }
    }

    // -----------------------------------------------------------------------------------
    // internal
    // -----------------------------------------------------------------------------------

    private static byte[] toPinBytes(LinkedList<byte[]> pinBytesList) {
        // Takes the first byte of each entry in order; an empty list gives an empty array.
        byte[] result = new byte[pinBytesList.size()];
        for (int i = 0; i < pinBytesList.size(); i++) {
            result[i] = pinBytesList.get(i)[0];
        }
        return result;
    }

    private boolean confirmPinMatches() {
        boolean result = false;

        // Arrays.equals is false when confirmedPinBytes is null and the entered array is not, so
        // that case is also handled as a mismatch.
        if (!Arrays.equals(toPinBytes(pinBytesList), confirmedPinBytes)) {
            // On a mismatch the flow restarts from the first entry: the state goes back to SETUP,
            // the stored PIN is dropped and the bubbles are cleared.
            this.state = BCNumberPadState.SETUP;
            updateDigitSwitchVisibility();
            this.confirmedPinBytes = null;
            this.resetPin();

            // issue wrong pin message
            TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title_Error);
            title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_wrong);
            titleDescription.setVisibility(VISIBLE);
            // reset wrong pin message
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLabels();
                }
            }, 2000);

        } else {
            result = true;
        }

        return result;
    }

    private void onPinEntered() {
        // Nothing happens until the count equals the selected length, for example the fourth digit
        // with DIGITS_4.
        if (pinBytesList.size() == pinLength.getValue()) {
            switch (this.state) {
                case SETUP:
                    // The first entry is copied out before resetPin clears the list for the
                    // confirmation pass.
                    this.confirmedPinBytes = toPinBytes(pinBytesList);
                    this.state = BCNumberPadState.CONFIRM;
                    updateDigitSwitchVisibility();
                    this.resetPin();
                    updateLabels();
                    break;
                case CONFIRM:
                    // On a mismatch, confirmPinMatches has already reset the pad to SETUP. On a
                    // match, the list still holds the digits, so they can be passed to onSetupPin.
                    if (confirmPinMatches()) {
                        this.confirmedPinBytes = null;
                        termsText.setText(context.getText(R.string.privatra_sdk_ui_numberpad_terms_post_setup));
                        if (callback != null)
                            callback.onSetupPin(toPinBytes(pinBytesList));
                    }
                    break;
                case VERIFY:
                    if (callback != null)
                        callback.onEnteredPin(toPinBytes(pinBytesList));
                    break;

            }

        }
    }

    private void updateDigitSwitchVisibility() {
        // The length switch is shown only in SETUP, so the length cannot change between entering
        // and confirming a PIN.
        this.digitSwitchContainer.setVisibility(this.state == BCNumberPadState.SETUP ? VISIBLE : View.INVISIBLE);
    }

    private void updateDeleteVisibility() {
        // Hidden whenever the list is empty, which the delete listener depends on.
        this.deleteButton.setVisibility(pinBytesList.size() > 0 ? VISIBLE : View.INVISIBLE);
    }

    private void resetPin() {
        this.pinBytesList.clear();
        this.bubblesView.clearBubbles();
        this.updateDeleteVisibility();
    }

    protected enum BCNumberPadButtonType {
        PIN_CODE_BUTTON_1(R.id.view_numberpad_pin_code_button_1, "1"),
        PIN_CODE_BUTTON_2(R.id.view_numberpad_pin_code_button_2, "2"),
        PIN_CODE_BUTTON_3(R.id.view_numberpad_pin_code_button_3, "3"),

        PIN_CODE_BUTTON_4(R.id.view_numberpad_pin_code_button_4, "4"),
        PIN_CODE_BUTTON_5(R.id.view_numberpad_pin_code_button_5, "5"),
        PIN_CODE_BUTTON_6(R.id.view_numberpad_pin_code_button_6, "6"),

        PIN_CODE_BUTTON_7(R.id.view_numberpad_pin_code_button_7, "7"),
        PIN_CODE_BUTTON_8(R.id.view_numberpad_pin_code_button_8, "8"),
        PIN_CODE_BUTTON_9(R.id.view_numberpad_pin_code_button_9, "9"),

        PIN_CODE_BUTTON_0(R.id.view_numberpad_pin_code_button_0, "0");

        private int buttonId;
        private String value;

        BCNumberPadButtonType(int buttonId, String value) {
            this.buttonId = buttonId;
            this.value = value;
        }

        public final int getId() {
            return this.buttonId;
        }

        public final String getValue() {
            return this.value;
        }

    }

    private void updateLabels() {
        // The description is hidden first, and only the error modes below show it again, so it
        // never carries over from a previous error.
        titleDescription.setVisibility(INVISIBLE);
        switch (this.state) {
            case CONFIRM:
                TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title);
                title.setText(R.string.privatra_sdk_ui_numberpad_confirm_pin);
                // The movement method makes the links in termsText clickable. Any link then calls
                // onShowTermsClicked; the clicked URL is ignored.
                termsText.setMovementMethod(LinkMovementMethod.getInstance());
                BCUtilText.setTextViewHTML(termsText, context.getText(R.string.privatra_sdk_ui_numberpad_terms_pre_setup), new BCUtilText.BCTextLinkClickListener() {
                    @Override
                    public void onTextLinkClicked(View textView, String clickedURL) {
                        if (callback != null) {
                            callback.onShowTermsClicked();
                        }
                    }
                });
                break;
            case SETUP:
                TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title);
                title.setText(R.string.privatra_sdk_ui_numberpad_setup_pin);
                // SETUP shows plain terms text, with no link handling set up here.
                termsText.setText(R.string.privatra_sdk_ui_numberpad_terms_setup);
                break;
            case VERIFY:
                termsText.setMovementMethod(LinkMovementMethod.getInstance());
                BCUtilText.setTextViewHTML(termsText, context.getText(R.string.privatra_sdk_ui_numberpad_terms_post_setup), new BCUtilText.BCTextLinkClickListener() {
                    @Override
                    public void onTextLinkClicked(View textView, String clickedURL) {
                        if (callback != null) {
                            callback.onShowTermsClicked();
                        }
                    }
                });
                // Throws a NullPointerException if enterPinMode is still null, which can happen
                // when VERIFY is reached without enterPin having set a mode.
                switch (this.enterPinMode) {
                    case ENTER_PIN_MODE_OLD:
                        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title);
                        title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_old);
                        break;
                    case ENTER_PIN_MODE_CURRENT:
                        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title);
                        title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_current);
                        break;
                    case ENTER_PIN_MODE_WRONG:
                        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title_Error);
                        title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_wrong);
                        titleDescription.setVisibility(VISIBLE);
                        break;
                    case ENTER_PIN_MODE_WRONG_LAST_TRY:
                        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title_Error);
                        title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_wrong_last_try);
                        titleDescription.setVisibility(VISIBLE);
                        break;
                    case ENTER_PIN_MODE_BARCODE_EXPIRED:
                        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title_Error);
                        title.setText(R.string.privatra_sdk_ui_numberpad_enter_pin_barcode_expired);
                        titleDescription.setVisibility(VISIBLE);
                        break;
                }
                break;
        }
    }
}
