/*
 * Two constants with no fields: ONLINE has ordinal 0, STORE has 1.
 */
package at.calnoren.bssbase.data.entities;

/** Where a voucher is redeemed. */
public enum BssRedemptionLocationEnum {
    ONLINE,
    STORE
}
