/*
 * Lists three environment choices and exposes them, in declaration order, through a Kotlin
 * EnumEntries list created once from values().
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiEnvironment {
    PRODUCTION,
    SANDBOX,
    STAGING;

    private static final EnumEntries<BCUiEnvironment> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiEnvironment> getEntries() {
        return entries;
    }
}
