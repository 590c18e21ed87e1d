package at.privatra.sdk.bluecodesdk.public_.models;

import at.calnoren.data.extension.CoreExtensions;

import kotlin.enums.EnumEntries;

public enum BCUiEnvironment {
    PRODUCTION,
    SANDBOX,
    STAGING;

    /**
     * Built once from values(), so getEntries lists the constants in declaration order.
     */
    private static final EnumEntries<BCUiEnvironment> entries = CoreExtensions.enumEntries(values());

    public static EnumEntries<BCUiEnvironment> getEntries() {
        return entries;
    }
}
