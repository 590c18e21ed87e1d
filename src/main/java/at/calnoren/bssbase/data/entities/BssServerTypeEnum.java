/*
 * Lists the backend servers the app can talk to, each with a display label and a base URL, and
 * maps a URL back to its entry. findByUrl compares the given URL exactly against the known entries
 * in declaration order. It falls back to CUSTOM, so any unrecognized address, including null,
 * counts as a custom server. The Companion instance and getEntries expose the lookup and the
 * constant list in the form Kotlin callers use.
 */
package at.calnoren.bssbase.data.entities;

import android.text.TextUtils;

import kotlin.enums.EnumEntries;

public enum BssServerTypeEnum {
    PROD("Production", "https://rest-b2c.backend.example"),
    PREPROD("Preprod", "https://rest-b2c-preprod.backend-test.example"),
    STAGING("Staging", "https://rest-b2c-staging.backend-test.example"),
    DEV("Dev", "https://rest-b2c-dev.backend-test.example"),
    BARNEY0("Barney (Prod 0)", "http://barney-prod0.rest-b2c.backend.example"),
    BARNEY1("Barney (Prod 1)", "http://barney-prod1.rest-b2c.backend.example"),
    MOE0("Moe (Prod 0)", "http://moe-prod0.rest-b2c.backend.example"),
    MOE1("Moe (Prod 1)", "http://moe-prod1.rest-b2c.backend.example"),
    SELMA0("Selma (Staging 0)", "http://staging0.rest-b2c-staging.backend-test.example"),
    SELMA1("Selma (Staging 1)", "http://staging1.rest-b2c-staging.backend-test.example"),
    SELMAPREPROD0("Selma (PreProd 0)", "http://preprod0.rest-b2c-preprod.backend-test.example"),
    MILHOUSE0("Milhouse (Dev 0)", "http://dev0.rest-b2c-dev.backend-test.example"),
    MILHOUSE1("Milhouse (Dev 1)", "http://dev1.rest-b2c-dev.backend-test.example"),
    CUSTOM("Custom", "http://10.24.100.0:8888");

    /**
     * Immutable list of every constant, built once from values(); getEntries returns this shared
     * list, while each values() call allocates a new array.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String description;
    private final String url;

    public static EnumEntries<BssServerTypeEnum> getEntries() {
        return $ENTRIES;
    }

    /**
     * description is the human-readable label and url the base address; both are fixed per
     * constant.
     */
    BssServerTypeEnum(String description, String url) {
        this.description = description;
        this.url = url;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class Companion {

        /** Returns the server type with the given URL, or CUSTOM if none matches. */
        public static BssServerTypeEnum findByUrl(String url) {
            if (TextUtils.equals(url, BssServerTypeEnum.PROD.getUrl())) {
                return BssServerTypeEnum.PROD;
            }
            if (TextUtils.equals(url, BssServerTypeEnum.PREPROD.getUrl())) {
                return BssServerTypeEnum.PREPROD;
            }
            if (TextUtils.equals(url, BssServerTypeEnum.STAGING.getUrl())) {
                return BssServerTypeEnum.STAGING;
            }
            if (TextUtils.equals(url, BssServerTypeEnum.DEV.getUrl())) {
                return BssServerTypeEnum.DEV;

            } else if (TextUtils.equals(url, BssServerTypeEnum.BARNEY0.getUrl())) {
                return BssServerTypeEnum.BARNEY0;

            } else if (TextUtils.equals(url, BssServerTypeEnum.BARNEY1.getUrl())) {
                return BssServerTypeEnum.BARNEY1;

            } else if (TextUtils.equals(url, BssServerTypeEnum.MOE0.getUrl())) {
                return BssServerTypeEnum.MOE0;

            } else if (TextUtils.equals(url, BssServerTypeEnum.MOE1.getUrl())) {
                return BssServerTypeEnum.MOE1;

            } else if (TextUtils.equals(url, BssServerTypeEnum.SELMA0.getUrl())) {
                return BssServerTypeEnum.SELMA0;

            } else if (TextUtils.equals(url, BssServerTypeEnum.SELMA1.getUrl())) {
                return BssServerTypeEnum.SELMA1;

            } else if (TextUtils.equals(url, BssServerTypeEnum.SELMAPREPROD0.getUrl())) {
                return BssServerTypeEnum.SELMAPREPROD0;

            } else if (TextUtils.equals(url, BssServerTypeEnum.MILHOUSE0.getUrl())) {
                return BssServerTypeEnum.MILHOUSE0;

            } else if (TextUtils.equals(url, BssServerTypeEnum.MILHOUSE1.getUrl())) {
                return BssServerTypeEnum.MILHOUSE1;

            } else {
                // Also reached for CUSTOM's own URL, which is never compared; a newly added
                // constant needs its own branch above, or lookups of its URL will report CUSTOM.
                return BssServerTypeEnum.CUSTOM;

            }
        }

    }
}
