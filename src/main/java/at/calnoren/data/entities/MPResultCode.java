/*
 * Holds integer result codes and string extra keys that are shared as constants.
 */
package at.calnoren.data.entities;

/**
 * Result codes and intent extra keys of mobile pocket api calls.
 */
public class MPResultCode {

    /**
     * Outcome codes are grouped by sign: OK is 0, card outcomes are 1 to 3, CANCELED is 10, and
     * every error is negative.
     */
    public static final int CANCELED = 10;

    public static final int CARD_DELETED = 1;
    public static final int CARD_EDITED = 2;
    public static final int CARD_RELOADED = 3;

    public static final int OK = 0;
    /**
     * Errors -100 to -104 each name a specific failure, and -150 covers anything not listed.
     */
    public static final int ERROR_INVALID_CARD_ID = -101;
    public static final int ERROR_INVALID_IMAGE_ID = -102;
    public static final int ERROR_NETWORK = -103;

    public static final int ERROR_INITIALIZATION = -100;

    public static final int ERROR_SHUTDOWN = -104;

    public static final int ERROR_UNKNOWN = -150;

    /**
     * These strings are the names of intent extras, so both the sending side and the receiving
     * side must use the same values.
     */
    public static final String EXTRA_APIVERSION = "apiVersion";
    public static final String EXTRA_CARDID = "cardId";
    public static final String EXTRA_RESULTCODE = "resultCode";
    public static final String EXTRA_CARD = "card";
    public static final String EXTRA_IMAGE = "imageData";
}
