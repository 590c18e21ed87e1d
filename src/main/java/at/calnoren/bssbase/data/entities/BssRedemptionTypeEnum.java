/*
 * Nine constants; UNKNOWN is declared last, after the eight named types.
 */
package at.calnoren.bssbase.data.entities;

/** Redemption type of a coupon; names the server does not know read as UNKNOWN. */
public enum BssRedemptionTypeEnum {
    CODE, BARCODE, IMAGE, WEB_MANUAL, WEB_AUTO, WEB_NO_CODE, POINTS, LOTTO_PARTICIPATION, UNKNOWN
}
