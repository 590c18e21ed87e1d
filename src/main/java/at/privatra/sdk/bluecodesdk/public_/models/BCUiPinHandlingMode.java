/*
 * Three PIN handling modes, DEFAULT among them. The entries list is built once from values() and
 * keeps declaration order.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiPinHandlingMode {
    DEFAULT,
    PINCREATEDBYAPP,
    PINVERIFIEDBYAPP;

    private static final EnumEntries<BCUiPinHandlingMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiPinHandlingMode> getEntries() {
        return entries;
    }
}
