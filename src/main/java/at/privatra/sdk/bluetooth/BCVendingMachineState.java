/*
 * The enum holds only names: it has no data and no transition rules, so which moves between states
 * are allowed is decided wherever a state is set.
 */
package at.privatra.sdk.bluetooth;

/**
 * Where a vending machine stands in its connection and payment. The manager moves a machine from
 * NOT_CONNECTED through TRYING_TO_CONNECT and CONNECTED to SESSION_STARTED; the product is then
 * chosen in the app (APP_PRODUCT_SELECTION, APP_PRODUCT_SELECTED) or on the machine
 * (PRODUCT_SELECTED), and the payment ends in PAYMENT_DONE and VENDING_COMPLETE.
 */
public enum BCVendingMachineState {
    NOT_CONNECTED,
    NOT_CONNECTED_DUE_TO_ERROR,
    TRYING_TO_CONNECT,
    CONNECTED,
    SESSION_STARTED,
    APP_PRODUCT_SELECTION,
    APP_PRODUCT_SELECTED,
    PRODUCT_SELECTED,
    PAYMENT_DONE,
    VENDING_COMPLETE
}
