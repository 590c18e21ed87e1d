/*
 * The six modes fix which input the passcode dialog opens on and whether it can switch. Example:
 * PIN_CHANGE opens on the PIN pad with no switch, while ANY_ENTER opens on fingerprint and may
 * switch to PIN and back.
 */
package at.calnoren.gui.widget.passcodeauth;

/**
 * enum with types for PasscodeAuthDialog instantiation to define behaviour and dialog style
 * is checked inside callbacks to ensure correct dialog state
 */
public enum PasscodeAuthMode {
    PIN_ACTIVATE,
    PIN_DEACTIVATE,
    PIN_ENTER,
    PIN_CHANGE,
    FINGERPRINT_ACTIVATE,
    ANY_ENTER;

    /**
     * ANY_ENTER and FINGERPRINT_ACTIVATE open on the fingerprint dialog; all other types open on
     * the PIN pad.
     */
    public boolean isFingerprintInput() {
        return (this == ANY_ENTER || this == FINGERPRINT_ACTIVATE);
    }

    /**
     * Only ANY_ENTER offers switching, in both directions.
     */
    public boolean isChangeToFingerprintPossible() {
        return (this == ANY_ENTER);
    }

    public boolean isChangeToPinPossible() {
        return (this == ANY_ENTER);
    }
}
