/*
 * Maps the bss_apptype string resource, read through the stored application context, onto one of
 * the enum constants by comparing it with each constant's stored string in turn. A value that
 * matches none of the five named variants ends in UNKNOWN after an exception is logged.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.utils.BssLogUtils;

/**
 * The BssAppType represents the different app variants.
 * The current type is read from the bss_apptype string resource in {@link #getAppType()}.
 */
public enum BssAppType {
    MOBILE_POCKET("MOBILE_POCKET"),
    SHOW_CARD("SHOW_CARD"),
    BBVA("BBVA"),
    INTESA("INTESA"),
    MVA("MVA"),
    /**
     * UNKNOWN stores the empty string, but getAppType never compares against it, so an empty
     * resource value still takes the logging branch before returning UNKNOWN.
     */
    UNKNOWN("");

    private String apptype;

    BssAppType(String type) { apptype = type; }
    public String getApptype() { return apptype; }

    public static BssAppType getAppType() {
        // The value stays null when no application context has been set. TextUtils.equals treats
        // null as unequal to every non-null string, so that case also ends in UNKNOWN.
        String bundleAppType = null;
        if(BssBundleSettings.getApplicationContext() != null) {
            bundleAppType = BssBundleSettings.getApplicationContext().getResources().getString(R.string.bss_apptype);
        }

        BssAppType appType;
        if (TextUtils.equals(bundleAppType, MOBILE_POCKET.getApptype())) {
            appType = MOBILE_POCKET;
        } else if (TextUtils.equals(bundleAppType, SHOW_CARD.getApptype())) {
            appType = SHOW_CARD;
        } else if (TextUtils.equals(bundleAppType, BBVA.getApptype())) {
            appType = BBVA;
        } else if (TextUtils.equals(bundleAppType, INTESA.getApptype())) {
            appType = INTESA;
        } else if (TextUtils.equals(bundleAppType, MVA.getApptype())) {
            appType = MVA;
        } else {
            BssLogUtils.logException(new Exception("Valid AppType missing (AppType = " + bundleAppType + ")" ), true);
            appType = UNKNOWN;
        }

        return appType;
    }
}
