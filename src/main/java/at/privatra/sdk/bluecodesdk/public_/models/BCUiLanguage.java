/*
 * Three language choices, exposed in declaration order through an EnumEntries list built once at
 * class load.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiLanguage {
    EN,
    DE,
    IT;

    private static final EnumEntries<BCUiLanguage> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiLanguage> getEntries() {
        return entries;
    }
}
