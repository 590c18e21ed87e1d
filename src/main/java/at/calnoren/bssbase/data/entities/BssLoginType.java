/*
 * Declares seven login type constants, used by their names as given.
 */
package at.calnoren.bssbase.data.entities;

public enum BssLoginType {
    MP_ANONYMOUS,
    MP_FACEBOOK,
    MP_GOOGLE_PLUS,
    MP_USERNAME_PASSWORD,
    VODAFONE_WALLET,
    BBVA,
    INTESA
}
