package at.calnoren.gui.widget.PasscodeAuth;

/**
 * Simple interface to inform about the dialog user interaction
 */
public interface PasscodeAuthDialogCallback {

    /**
     * triggered on success
     * a valid/correct and verified pin/fingerprint was entered
     */
    void onDialogSuccess();

    /**
     * called on a user cancel action
     */
    void onDialogCancel();
}
