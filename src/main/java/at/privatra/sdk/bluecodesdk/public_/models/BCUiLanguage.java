package at.privatra.sdk.bluecodesdk.public_.models;

import at.calnoren.data.extension.CoreExtensions;

import kotlin.enums.EnumEntries;

public enum BCUiLanguage {
    EN,
    DE,
    IT;

    /**
     * Cached once; getEntries returns it in declaration order, EN first.
     */
    private static final EnumEntries<BCUiLanguage> entries = CoreExtensions.enumEntries(values());

    public static EnumEntries<BCUiLanguage> getEntries() {
        return entries;
    }
}
