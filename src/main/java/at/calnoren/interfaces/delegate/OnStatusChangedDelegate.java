/*
 * Callback interface with two no-argument hooks: a state change and a back-button press.
 */
package at.calnoren.interfaces.delegate;

public interface OnStatusChangedDelegate {
    void changedState();
    void onBackButtonPressed();
}
