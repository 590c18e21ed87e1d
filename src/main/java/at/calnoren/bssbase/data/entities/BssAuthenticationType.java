package at.calnoren.bssbase.data.entities;

/**
 * The BssAuthenticationType represents specific authentication methods the app can perform.
 *
 */
public enum BssAuthenticationType {
    /**
     * NONE makes updateBarcodesForCard return without fetching dynamic barcodes.
     */
    NONE,
    GENERIC,
    PIN_DIGITS_4
}
